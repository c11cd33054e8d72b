package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Navigates back in the history.
 */
public class GoBackMessage extends CommonMessage {
    public GoBackMessage(int uid) {
        super(uid);
    }
}
