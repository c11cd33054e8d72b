/*
 * Holds only the checkForRepost flag, which is false with the uid-only constructor and has no
 * getter.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Reloads the page.
 */
public class ReloadMessage extends DataMessage {
    @MessageField
    private boolean checkForRepost;

    public ReloadMessage(int uid) {
        super(uid);
    }

    public ReloadMessage(int uid, boolean checkForRepost) {
        super(uid);
        this.checkForRepost = checkForRepost;
    }
}
