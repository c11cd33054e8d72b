/*
 * Reports the outcome of one request by its int requestId and a success flag, with no setters; the
 * UID-only constructor leaves success false, which reads the same as a failure.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnPDFPrintingDoneMessage extends DataMessage {

    /**
     * An int here, unlike the long requestId in OnHeadersReceivedMessage; the two are separate
     * fields in separate classes.
     */
    @MessageField
    private int requestId;
    @MessageField
    private boolean success;

    public OnPDFPrintingDoneMessage(int UID) {
        super(UID);
    }

    public OnPDFPrintingDoneMessage(int UID, int requestId, boolean success) {
        super(UID);
        this.requestId = requestId;
        this.success = success;
    }

    public int getRequestId() {
        return requestId;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnPDFPrintingDoneMessage{")
                .append("type=").append(getType())
                .append(", uid=").append(getUID())
                .append(", requestId=").append(requestId)
                .append(", success=").append(success)
                .append('}').toString();
    }
}
