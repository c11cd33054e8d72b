/*
 * Answers the print request that has the same int requestId, with true meaning go on. Both fields
 * are set once in the constructor and have no getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Answers a print request: go on or not.
 */
public class PrintResponseMessage extends DataMessage {
    @MessageField
    private int requestId;
    @MessageField
    private boolean accepted;

    public PrintResponseMessage(int uid) {
        super(uid);
    }

    public PrintResponseMessage(int uid, int requestId, boolean accepted) {
        super(uid);
        this.requestId = requestId;
        this.accepted = accepted;
    }
}
