package com.teamdev.jxbrowser.chromium;

import java.util.ArrayList;
import java.util.List;

/**
 * A script value as it crosses the channel. Each value is one self-delimiting token: a kind letter,
 * the payload length and ':', then the payload. For example "u0:" is undefined, "b4:true" a
 * boolean, "d3:1.5" a number, "s5:hello" a string and "o2:12" the object with id 12; a list is its
 * tokens one after another.
 */
public final class ScriptValue {

    private final char kind;
    private final String payload;

    private ScriptValue(char kind, String payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public static ScriptValue undefined() {
        return new ScriptValue('u', "");
    }

    /**
     * Null, numbers, booleans, characters and strings convert; for anything else this returns
     * null, and the object has to be passed by reference.
     */
    public static ScriptValue fromJava(Object value) {
        if (value == null) {
            return new ScriptValue('n', "");
        }
        if (value instanceof Number) {
            return new ScriptValue('d', Double.toString(((Number) value).doubleValue()));
        }
        if (value instanceof Boolean) {
            return new ScriptValue('b', value.toString());
        }
        if (value instanceof String || value instanceof Character) {
            return new ScriptValue('s', value.toString());
        }
        return null;
    }

    public static ScriptValue ofObject(long id) {
        return new ScriptValue('o', Long.toString(id));
    }

    public static ScriptValue ofFunction(long id) {
        return new ScriptValue('f', Long.toString(id));
    }

    public static String toScriptString(ScriptValue value) {
        return value.kind + Integer.toString(value.payload.length()) + ':' + value.payload;
    }

    /**
     * An empty string reads as undefined.
     */
    public static ScriptValue parse(String text) {
        List<ScriptValue> values = parseList(text);
        return values.isEmpty() ? undefined() : values.get(0);
    }

    public static List<ScriptValue> parseList(String text) {
        List<ScriptValue> values = new ArrayList<ScriptValue>();
        int pos = 0;
        while (text != null && pos < text.length()) {
            int colon = text.indexOf(':', pos);
            if (colon < 0) {
                throw new IllegalArgumentException("Malformed script value: " + text);
            }
            int length = Integer.parseInt(text.substring(pos + 1, colon));
            values.add(new ScriptValue(text.charAt(pos), text.substring(colon + 1, colon + 1 + length)));
            pos = colon + 1 + length;
        }
        return values;
    }

    boolean isUndefined() {
        return kind == 'u';
    }

    boolean isNull() {
        return kind == 'n';
    }

    boolean isNumber() {
        return kind == 'd';
    }

    boolean isBoolean() {
        return kind == 'b';
    }

    boolean isString() {
        return kind == 's';
    }

    boolean isFunction() {
        return kind == 'f';
    }

    String getPayload() {
        return payload;
    }
}
