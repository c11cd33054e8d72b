package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Tells that the cache clearing with the given request id is done.
 */
public class OnCacheClearMessage extends DataMessage {
    @MessageField
    private int requestId;

    public OnCacheClearMessage(int uid) {
        super(uid);
    }

    public int getRequestId() {
        return requestId;
    }
}
