package com.teamdev.jxbrowser.chromium;

/**
 * Constants that describe the color model of the printer.
 */
public enum ColorModel {
    /**
     * The printer color model is unknown.
     */
    UNKNOWN_COLOR_MODEL(0),
    /**
     * The printer uses gray color model.
     */
    GRAY(1),
    /**
     * The printer uses colors.
     */
    COLOR(2),
    /**
     * The printer uses CMYK color model.
     */
    CMYK(3),
    CMY(4),
    KCMY(5),
    CMY_K(6),
    BLACK(7),
    GRAYSCALE(8),
    RGB(9),
    RGB16(10),
    RGBA(11),
    COLORMODE_COLOR(12),
    COLORMODE_MONOCHROME(13),
    HP_COLOR_COLOR(14),
    HP_COLOR_BLACK(15),
    PRINTOUTMODE_NORMAL(16),
    PRINTOUTMODE_NORMAL_GRAY(17),
    PROCESSCOLORMODEL_CMYK(18),
    PROCESSCOLORMODEL_GREYSCALE(19),
    PROCESSCOLORMODEL_RGB(20);
    /**
     * Numeric code returned by getValue and matched by valueOf. Unlike DuplexMode, the unknown
     * constant here uses 0.
     */
    private final int value;

    private ColorModel(int value) {
        this.value = value;
    }

    /**
     * @return a numeric value that corresponds to this {@link ColorModel} constant.
     */
    public final int getValue() {
        return value;
    }

    /**
     * @param value the numeric value that should match one of the available {@link ColorModel} constants.
     * @return {@link ColorModel} constant that corresponds to the specified numeric value.
     */
    public static ColorModel valueOf(int value) {
        // Linear search over all constants, so every numeric value must stay unique. A value with
        // no constant throws rather than mapping to UNKNOWN_COLOR_MODEL.
        for (ColorModel color : values()) {
            if (color.value == value) {
                return color;
            }
        }
        throw new IllegalArgumentException("Unsupported value: " + value);
    }
}
