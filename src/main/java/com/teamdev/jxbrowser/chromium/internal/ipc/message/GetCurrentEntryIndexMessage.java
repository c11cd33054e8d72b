/*
 * Holds one int index, marked @MessageField, beside the uid kept by DataMessage; the uid-only
 * constructor leaves it 0, which by value alone looks the same as a real index of 0.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to retrieve the current entry index of the NavigationController.
 *
 */
public class GetCurrentEntryIndexMessage extends DataMessage {

    @MessageField
    private int index;

    public GetCurrentEntryIndexMessage(int uid) {
        super(uid);
    }

    public GetCurrentEntryIndexMessage(int uid, int index) {
        super(uid);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "GetCurrentEntryIndex" +
                "{type=" + getType() +
                ", uid=" + getUID() +
                ", index=" + index +
                '}';
    }
}
