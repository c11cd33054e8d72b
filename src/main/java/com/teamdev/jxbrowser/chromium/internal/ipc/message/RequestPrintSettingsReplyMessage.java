/*
 * Carries a reply to a print-settings request: one value object holding the chosen printer,
 * margins, layout, copies, color, duplex, page ranges, paper size, PDF output target and a cancel
 * flag, tied to the request by requestId. Every setting is a @MessageField that is set in the full
 * constructor and read back through plain getters. No setter exists, so a filled instance does not
 * change after construction. The one-argument constructor leaves all settings at Java defaults,
 * and toString lists every field for logging.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class RequestPrintSettingsReplyMessage extends DataMessage {

    /**
     * Matches this reply to the request it answers; this class neither checks nor generates the
     * value.
     */
    @MessageField
    private int requestId;
    @MessageField
    private String deviceName;
    /**
     * Numeric code for the margin mode, kept as a raw int; nothing here checks its range or ties
     * it to the custom margin fields below.
     */
    @MessageField
    private int marginType;
    /**
     * The six custom margins travel as separate ints in header, footer, left, right, top, bottom
     * order; the constructor takes them in that same order, so swapping two same-typed arguments
     * compiles but stores the wrong margin.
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
    @MessageField
    private boolean printSelectionOnly;
    @MessageField
    private int copies;
    /**
     * Color model and duplex mode are raw int codes passed through unchanged, with no range check.
     */
    @MessageField
    private int colorModel;
    @MessageField
    private int duplexMode;
    @MessageField
    private boolean displayHeaderFooter;
    /**
     * Page ranges travel as a single string and are neither parsed nor validated here.
     */
    @MessageField
    private String ranges;
    /**
     * Paper width and height are plain ints with no unit conversion in this class.
     */
    @MessageField
    private int paperWidth;
    @MessageField
    private int paperHeight;
    /**
     * printToPDF and pdfFilePath are stored independently, so either can be set without the other.
     */
    @MessageField
    private boolean printToPDF;
    @MessageField
    private String pdfFilePath;
    /**
     * Cancel flag for the reply; all other settings are still carried when it is true.
     */
    @MessageField
    private boolean cancel;

    /**
     * Leaves every setting at its Java default: 0 for ints, false for booleans and null for the
     * three strings, so such a reply reads as request id 0, not cancelled.
     */
    public RequestPrintSettingsReplyMessage(int uid) {
        super(uid);
    }

    /**
     * Takes all twenty-two settings positionally after uid, in field order; strings are stored as
     * given, so a null is kept and later shows as null in toString.
     */
    public RequestPrintSettingsReplyMessage(int uid, int requestId, String deviceName, int marginType, int customMarginHeader, int customMarginFooter,
            int customMarginLeft, int customMarginRight, int customMarginTop, int customMarginBottom, boolean landscape,
            boolean printBackgrounds, boolean printSelectionOnly, int copies, int colorModel,
            int duplexMode, boolean displayHeaderFooter, String ranges, int paperWidth,
            int paperHeight, boolean printToPDF, String pdfFilePath, boolean cancel) {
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
        this.paperWidth = paperWidth;
        this.paperHeight = paperHeight;
        this.printToPDF = printToPDF;
        this.pdfFilePath = pdfFilePath;
        this.cancel = cancel;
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

    public int getPaperWidth() {
        return paperWidth;
    }

    public int getPaperHeight() {
        return paperHeight;
    }

    public boolean isPrintToPDF() {
        return printToPDF;
    }

    public String getPdfFilePath() {
        return pdfFilePath;
    }

    public boolean isCancel() {
        return cancel;
    }

    /**
     * Builds a one-line log form; the three string fields are wrapped in single quotes, so a null
     * device name prints as deviceName='null'.
     */
    @Override
    public String toString() {
        return "RequestPrintSettingsReplyMessage{" +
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
               ", paperWidth=" + paperWidth +
               ", paperHeight=" + paperHeight +
               ", printToPDF=" + printToPDF +
               ", pdfFilePath='" + pdfFilePath + '\'' +
               ", cancel=" + cancel +
               '}';
    }
}
