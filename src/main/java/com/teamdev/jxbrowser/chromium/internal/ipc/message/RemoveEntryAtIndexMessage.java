/*
 * Sends the history index to drop. The success flag comes back in the same message, read through
 * isSuccess, and the constructor can also set it for a reply.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Removes a history entry.
 */
public class RemoveEntryAtIndexMessage extends DataMessage {
    /**
     * No range check happens here, so any int is passed on.
     */
    @MessageField
    private int index;
    @MessageField
    private boolean success;

    public RemoveEntryAtIndexMessage(int uid) {
        super(uid);
    }

    public RemoveEntryAtIndexMessage(int uid, int index, boolean success) {
        super(uid);
        this.index = index;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
