package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Navigates to a history entry by index.
 */
public class GoToIndexMessage extends DataMessage {
    @MessageField
    private int index;

    public GoToIndexMessage(int uid) {
        super(uid);
    }

    public GoToIndexMessage(int uid, int index) {
        super(uid);
        this.index = index;
    }
}
