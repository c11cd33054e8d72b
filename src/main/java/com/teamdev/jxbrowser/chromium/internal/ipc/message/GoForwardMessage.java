package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Navigates forward in the history.
 */
public class GoForwardMessage extends CommonMessage {
    public GoForwardMessage(int uid) {
        super(uid);
    }
}
