/*
 * Has the same shape as ReloadMessage: one checkForRepost flag, set at construction and never read
 * here. Only the message type tells the two kinds of reload apart.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Reloads the page bypassing the cache.
 */
public class ReloadIgnoringCacheMessage extends DataMessage {
    @MessageField
    private boolean checkForRepost;

    public ReloadIgnoringCacheMessage(int uid) {
        super(uid);
    }

    public ReloadIgnoringCacheMessage(int uid, boolean checkForRepost) {
        super(uid);
        this.checkForRepost = checkForRepost;
    }
}
