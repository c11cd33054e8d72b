/*
 * Bundles the settings of one print request with an output path: the request id, a margin type
 * code with four custom margins, the orientation and whether backgrounds print. All values are set
 * once, either through the full constructor or left at defaults by the uid-only one. Afterwards
 * they are only read through getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRequestPDFPrintSettingsMessage extends DataMessage {

    @MessageField
    private int requestId;
    @MessageField
    private String path;
    /**
     * Stored as a raw int code; this class never checks it against the four custom margins below.
     */
    @MessageField
    private int marginType;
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
     * Leaves path null, every int at 0 and both flags false.
     */
    public OnRequestPDFPrintSettingsMessage(int uid) {
        super(uid);
    }

    /**
     * Arguments follow the field order, with margins as left, right, top, bottom, then landscape,
     * then printBackgrounds; swapping two of the four int margins still compiles, so keep this
     * order when calling.
     */
    public OnRequestPDFPrintSettingsMessage(int uid,
                                            int requestId,
                                            String path,
                                            int marginType,
                                            int customMarginLeft,
                                            int customMarginRight,
                                            int customMarginTop,
                                            int customMarginBottom,
                                            boolean landscape,
                                            boolean printBackgrounds) {
        super(uid);
        this.requestId = requestId;
        this.path = path;
        this.marginType = marginType;
        this.customMarginLeft = customMarginLeft;
        this.customMarginRight = customMarginRight;
        this.customMarginTop = customMarginTop;
        this.customMarginBottom = customMarginBottom;
        this.landscape = landscape;
        this.printBackgrounds = printBackgrounds;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getPath() {
        return path;
    }

    public int getMarginType() {
        return marginType;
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

    /**
     * Quotes the path, so a null path prints as 'null'; the margins print left, right, top,
     * bottom.
     */
    @Override
    public String toString() {
        return "OnRequestPDFPrintSettingsMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", requestId=" + requestId +
               ", path='" + path + '\'' +
               ", marginType=" + marginType +
               ", customMarginLeft=" + customMarginLeft +
               ", customMarginRight=" + customMarginRight +
               ", customMarginTop=" + customMarginTop +
               ", customMarginBottom=" + customMarginBottom +
               ", landscape=" + landscape +
               ", printBackgrounds=" + printBackgrounds +
               '}';
    }
}
