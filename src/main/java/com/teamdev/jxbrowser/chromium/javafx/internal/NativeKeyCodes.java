package com.teamdev.jxbrowser.chromium.javafx.internal;

import javafx.scene.input.KeyCode;

/**
 * Maps JavaFX key codes to the engine's virtual key codes, which follow the AWT (and Windows)
 * numbering JavaFX also keeps.
 */
public final class NativeKeyCodes {

    public NativeKeyCode toNativeKeyCode(KeyCode code) {
        return new NativeKeyCode(code.getCode());
    }
}
