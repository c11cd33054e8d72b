/*
 * Maps JavaScript dialog kinds to fixed integer codes: 0, 1, 2 and 4.
 */
package com.teamdev.jxbrowser.chromium.internal;

public enum JavaScriptMessageType {
    ALERT(0),
    CONFIRM(1),
    PROMPT(2),
    BEFORE_UNLOAD(4);

    private final int value;

    JavaScriptMessageType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Searches the codes one by one; 3 or any other unlisted code throws IllegalArgumentException
     * rather than returning null.
     */
    public static JavaScriptMessageType from(int type) {
        for (JavaScriptMessageType javaScriptMessageType : JavaScriptMessageType.values()) {
            if (javaScriptMessageType.getValue() == type) {
                return javaScriptMessageType;
            }
        }
        throw new IllegalArgumentException("Unsupported JavaScript message type: " + type);
    }
}
