/*
 * Holds one int entry count, marked @MessageField, with the uid kept by DataMessage; the
 * two-argument constructor sets it and the uid-only one leaves it 0, the same value as an empty
 * count.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to retrieve the number of entries in the NavigationController.
 *
 */
public class GetEntryCountMessage extends DataMessage {

    @MessageField
    private int entryCount;

    public GetEntryCountMessage(int uid) {
        super(uid);
    }

    public GetEntryCountMessage(int uid, int entryCount) {
        super(uid);
        this.entryCount = entryCount;
    }

    public int getEntryCount() {
        return entryCount;
    }

    @Override
    public String toString() {
        return "GetEntryCountMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", entryCount=" + entryCount +
                '}';
    }
}
