/*
 * Pairs each mouse button with the integer the engine uses for it: -1 for no button, then 0 to 2.
 */
package com.teamdev.jxbrowser.chromium.javafx.internal;

/**
 * Mouse buttons, in the engine's numbering.
 */
public enum MouseButtonType {
    NOBUTTON(-1), PRIMARY(0), MIDDLE(1), SECONDARY(2);

    private final int value;

    MouseButtonType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
