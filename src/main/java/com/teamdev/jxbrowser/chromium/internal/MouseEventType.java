/*
 * Maps mouse event kinds to integer codes 0 to 6 in declaration order.
 */
package com.teamdev.jxbrowser.chromium.internal;

public enum MouseEventType {
    PRESS(0),
    RELEASE(1),
    MOVE(2),
    ENTER(3),
    EXIT(4),
    CONTEXT_MENU(5),
    WHEEL(6);

    private final int value;

    private MouseEventType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Unknown codes return null rather than throwing, so callers must check the result before use.
     */
    public static MouseEventType from(int value) {
        for (MouseEventType mouseEventType : MouseEventType.values()) {
            if (mouseEventType.value == value) {
                return mouseEventType;
            }
        }
        return null;
    }
}
