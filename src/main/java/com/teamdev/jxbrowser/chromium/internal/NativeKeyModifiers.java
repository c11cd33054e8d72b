package com.teamdev.jxbrowser.chromium.internal;

/**
 * The modifier bits of input events as the engine numbers them.
 */
public enum NativeKeyModifiers {
    SHIFT_DOWN_MASK(1), CTRL_DOWN_MASK(1 << 1), ALT_DOWN_MASK(1 << 2), META_DOWN_MASK(1 << 3),
    LEFT_BUTTON_MASK(1 << 6), ALT_GRAPH_DOWN_MASK(1 << 15);

    private final int value;

    NativeKeyModifiers(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
