package com.teamdev.jxbrowser.chromium;

/**
 * Learns when a page enters or leaves full-screen mode.
 */
public interface FullScreenHandler {

    void onFullScreenEnter();

    void onFullScreenExit();
}
