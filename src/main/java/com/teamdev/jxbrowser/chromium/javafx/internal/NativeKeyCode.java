package com.teamdev.jxbrowser.chromium.javafx.internal;

/**
 * A virtual key code as the engine knows it.
 */
public final class NativeKeyCode {
    private final int code;

    NativeKeyCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
