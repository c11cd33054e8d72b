/*
 * Returns the outcome of one text search under an int request id: how many matches there are and
 * which one is current. All three values are read-only.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * The result of a text search.
 */
public class OnSearchCompleteMessage extends DataMessage {
    @MessageField
    private int requestId;
    @MessageField
    private int numberOfMatches;
    @MessageField
    private int currentMatch;

    public OnSearchCompleteMessage(int uid) {
        super(uid);
    }

    public int getRequestId() {
        return requestId;
    }

    public int getNumberOfMatches() {
        return numberOfMatches;
    }

    public int getCurrentMatch() {
        return currentMatch;
    }
}
