/*
 * Returns the platform handle of a JavaFX window. It asks the window's toolkit peer, which it
 * reaches through the internal WindowHelper class, and it is used through one shared, stateless
 * instance.
 */
package com.teamdev.jxbrowser.chromium.javafx.internal;

import com.sun.javafx.stage.WindowHelper;

import javafx.stage.Window;

/**
 * Native handles of JavaFX windows.
 */
public final class Native {

    private static final Native instance = new Native();

    private Native() {
    }

    public static Native getInstance() {
        return instance;
    }

    public long getWindowHandle(Window window) {
        return WindowHelper.getPeer(window).getRawHandle();
    }
}
