/*
 * Holds a JavaScript number as a double and offers Java's primitive narrowing of it.
 */
package com.teamdev.jxbrowser.chromium;

/**
 * A JavaScript number.
 */
public final class JSNumber extends JSValue {

    private final double number;

    JSNumber(double number) {
        // The number is boxed as the base value, so isNull is false for it.
        super(number, false);
        this.number = number;
    }

    @Override
    public boolean isNumber() {
        return true;
    }

    @Override
    public JSNumber asNumber() {
        return this;
    }

    public double getDouble() {
        return number;
    }

    public float getFloat() {
        return (float) number;
    }

    /**
     * Java's narrowing cast truncates toward zero and saturates: 3.9 gives 3, NaN gives 0, and
     * values beyond the long range give Long.MIN_VALUE or MAX_VALUE.
     */
    public long getLong() {
        return (long) number;
    }

    public int getInteger() {
        return (int) number;
    }

    public short getShort() {
        return (short) number;
    }

    /**
     * The double is first narrowed to int and then to byte, so 300.0 becomes 300 and then 44,
     * wrapping rather than saturating; getShort works the same way.
     */
    public byte getByte() {
        return (byte) number;
    }
}
