/*
 * Reports the outcome of one print job: the request id it answers and whether it succeeded; both
 * values are set at construction and only read afterwards.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnPrintingDoneMessage extends DataMessage {

    @MessageField
    private int requestId;
    @MessageField
    private boolean success;

    /**
     * Leaves requestId at 0 and success at false.
     */
    public OnPrintingDoneMessage(int uid) {
        super(uid);
    }

    public OnPrintingDoneMessage(int uid, int requestId, boolean success) {
        super(uid);
        this.requestId = requestId;
        this.success = success;
    }

    public int getRequestId() {
        return requestId;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Starts with the inherited type and uid, then adds this class's two fields.
     */
    @Override
    public String toString() {
        return "OnPrintingDoneMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", requestId=" + requestId +
               ", success=" + success +
               '}';
    }
}
