/*
 * Holds one flag: true when the page is now full screen, false when it has left that mode.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * The page entered or left full-screen mode.
 */
public class OnToggleFullscreenModeMessage extends DataMessage {
    @MessageField
    private boolean fullScreenEnabled;

    public OnToggleFullscreenModeMessage(int uid) {
        super(uid);
    }

    public boolean isFullScreenEnabled() {
        return fullScreenEnabled;
    }
}
