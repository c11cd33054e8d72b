package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Navigates to a history entry by offset from the current one.
 */
public class GoToOffsetMessage extends DataMessage {
    @MessageField
    private int offset;

    public GoToOffsetMessage(int uid) {
        super(uid);
    }

    public GoToOffsetMessage(int uid, int offset) {
        super(uid);
        this.offset = offset;
    }
}
