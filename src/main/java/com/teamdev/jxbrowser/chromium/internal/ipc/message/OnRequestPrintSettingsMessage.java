/*
 * Bundles the settings of one print request sent to a named device. These cover margins (a type
 * code plus six custom values), orientation, background and selection flags, a copy count, color
 * and duplex codes, a header and footer flag, and a page range string. Every value is fixed at
 * construction and only read through getters. Nothing here validates ranges, counts or codes, so
 * the receiver sees exactly what the caller passed.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRequestPrintSettingsMessage extends DataMessage {

    @MessageField
    private int requestId;
    @MessageField
    private String deviceName;
    /**
     * A raw int code stored as given; colorModel and duplexMode below are handled the same way.
     */
    @MessageField
    private int marginType;
    /**
     * The header and footer margins come before the four side margins, both here and in the
     * constructor's argument list.
     */
    @MessageField
    private int customMarginHeader;
    @MessageField
    private int customMarginFooter;
    @MessageField
    private int customMarginLeft;
    @MessageField
    private int customMarginRight;
    @MessageField
    private int customMarginTop;
    @MessageField
    private int customMarginBottom;
    @MessageField
    private boolean landscape;
    @MessageField
    private boolean printBackgrounds;
    /**
     * Independent of the ranges string; both are stored as passed, and nothing here reconciles
     * them.
     */
    @MessageField
    private boolean printSelectionOnly;
    /**
     * Not checked for range, so a count of 0 or a negative count is stored as given.
     */
    @MessageField
    private int copies;
    @MessageField
    private int colorModel;
    @MessageField
    private int duplexMode;
    @MessageField
    private boolean displayHeaderFooter;
    /**
     * The page ranges travel as a single string, not a list; it is neither parsed nor validated
     * here, and a null is kept.
     */
    @MessageField
    private String ranges;

    /**
     * Leaves both strings null, every int including copies at 0, and all four flags false.
     */
    public OnRequestPrintSettingsMessage(int uid) {
        super(uid);
    }

    /**
     * Takes seventeen values after uid, in field order. Neighbours often share a type: seven ints
     * from marginType through the bottom margin, then three booleans, then three ints. A swapped
     * pair therefore compiles without warning; for example, passing top and bottom in reverse
     * simply stores them reversed.
     */
    public OnRequestPrintSettingsMessage(int uid,
                                         int requestId,
                                         String deviceName,
                                         int marginType,
                                         int customMarginHeader,
                                         int customMarginFooter,
                                         int customMarginLeft,
                                         int customMarginRight,
                                         int customMarginTop,
                                         int customMarginBottom,
                                         boolean landscape,
                                         boolean printBackgrounds,
                                         boolean printSelectionOnly,
                                         int copies,
                                         int colorModel,
                                         int duplexMode,
                                         boolean displayHeaderFooter,
                                         String ranges) {
        super(uid);
        this.requestId = requestId;
        this.deviceName = deviceName;
        this.marginType = marginType;
        this.customMarginHeader = customMarginHeader;
        this.customMarginFooter = customMarginFooter;
        this.customMarginLeft = customMarginLeft;
        this.customMarginRight = customMarginRight;
        this.customMarginTop = customMarginTop;
        this.customMarginBottom = customMarginBottom;
        this.landscape = landscape;
        this.printBackgrounds = printBackgrounds;
        this.printSelectionOnly = printSelectionOnly;
        this.copies = copies;
        this.colorModel = colorModel;
        this.duplexMode = duplexMode;
        this.displayHeaderFooter = displayHeaderFooter;
        this.ranges = ranges;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getMarginType() {
        return marginType;
    }

    public int getCustomMarginHeader() {
        return customMarginHeader;
    }

    public int getCustomMarginFooter() {
        return customMarginFooter;
    }

    public int getCustomMarginLeft() {
        return customMarginLeft;
    }

    public int getCustomMarginRight() {
        return customMarginRight;
    }

    public int getCustomMarginTop() {
        return customMarginTop;
    }

    public int getCustomMarginBottom() {
        return customMarginBottom;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isPrintBackgrounds() {
        return printBackgrounds;
    }

    public boolean isPrintSelectionOnly() {
        return printSelectionOnly;
    }

    public int getCopies() {
        return copies;
    }

    public int getColorModel() {
        return colorModel;
    }

    public int getDuplexMode() {
        return duplexMode;
    }

    public boolean isDisplayHeaderFooter() {
        return displayHeaderFooter;
    }

    public String getRanges() {
        return ranges;
    }

    /**
     * Prints every field in declaration order; deviceName and ranges are quoted, so a null shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "OnRequestPrintSettingsMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", requestId=" + requestId +
               ", deviceName='" + deviceName + '\'' +
               ", marginType=" + marginType +
               ", customMarginHeader=" + customMarginHeader +
               ", customMarginFooter=" + customMarginFooter +
               ", customMarginLeft=" + customMarginLeft +
               ", customMarginRight=" + customMarginRight +
               ", customMarginTop=" + customMarginTop +
               ", customMarginBottom=" + customMarginBottom +
               ", landscape=" + landscape +
               ", printBackgrounds=" + printBackgrounds +
               ", printSelectionOnly=" + printSelectionOnly +
               ", copies=" + copies +
               ", colorModel=" + colorModel +
               ", duplexMode=" + duplexMode +
               ", displayHeaderFooter=" + displayHeaderFooter +
               ", ranges='" + ranges + '\'' +
               '}';
    }
}
