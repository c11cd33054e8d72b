package com.teamdev.jxbrowser.chromium;

/**
 * This enumeration defines the available duplex modes. The duplex mode of the printing job describes
 * how paper is handled for sides two and above.
 */
public enum DuplexMode {
    /**
     * The duplex mode is unknown.
     */
    UNKNOWN(-1),
    /**
     * Simplex printing will print only on side one.
     */
    SIMPLEX(0),
    /**
     * Long edge printing will print on sides one and two and on every side above two.
     * The two sides of each page are oriented in a "long edge" binding position.
     * This orientation is best suited for portrait documents.
     */
    LONG_EDGE(1),
    /**
     * Short edge printing will print on sides one and two and on every side above two.
     * The two sides of each page are oriented in a "short edge" binding position.
     * This orientation is best suited for landscape documents.
     */
    SHORT_EDGE(2);
    /**
     * Numeric code matched by valueOf. UNKNOWN uses -1 here, while ColorModel uses 0 for its
     * unknown constant.
     */
    private final int value;

    private DuplexMode(int value) {
        this.value = value;
    }

    /**
     * @return a numeric value that corresponds to this {@link DuplexMode} constant.
     */
    public final int getValue() {
        return value;
    }

    /**
     * @param value the numeric value that should match one of the available {@link DuplexMode} constants.
     * @return {@link DuplexMode} constant that corresponds to the specified numeric value.
     */
    public static DuplexMode valueOf(int value) {
        // An unmatched value throws IllegalArgumentException rather than returning UNKNOWN. Only
        // -1 yields UNKNOWN.
        for (DuplexMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Unsupported value: " + value);
    }
}
