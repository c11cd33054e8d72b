package com.teamdev.jxbrowser.chromium;

/**
 * A JavaScript value: undefined, null, a boolean or a string here; numbers and objects are the
 * subclasses {@link JSNumber} and {@link JSObject}.
 */
public class JSValue {

    private final Object value;
    private final boolean undefined;

    JSValue(Object value, boolean undefined) {
        this.value = value;
        this.undefined = undefined;
    }

    public boolean isUndefined() {
        return undefined;
    }

    public boolean isNull() {
        return !undefined && value == null;
    }

    public boolean isNumber() {
        return false;
    }

    public JSNumber asNumber() {
        throw new IllegalStateException("The value is not a number: " + this);
    }

    public double getNumberValue() {
        return asNumber().getDouble();
    }

    @Override
    public String toString() {
        return undefined ? "undefined" : String.valueOf(value);
    }
}
