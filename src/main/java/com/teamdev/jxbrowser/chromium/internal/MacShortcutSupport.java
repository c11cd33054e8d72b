package com.teamdev.jxbrowser.chromium.internal;

/**
 * Turns macOS command-key shortcuts into editor commands.
 */
public interface MacShortcutSupport<T> {

    void handleKeyPress(T keyEvent);
}
