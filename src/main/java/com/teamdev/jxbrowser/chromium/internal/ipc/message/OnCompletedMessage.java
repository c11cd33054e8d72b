/*
 * Reports the end of one request, keyed by browser context and a long request id. It carries the
 * URL and method plus three outcome numbers, and it is read-only apart from the full constructor.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Tells that a request completed, with its status, net error code and response code (-1 without a
 * response).
 */
public class OnCompletedMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private long requestId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private int status;
    @MessageField
    private int errorCode;
    /**
     * Per the class comment, -1 means no response arrived; any other value is passed through
     * exactly as received.
     */
    @MessageField
    private int responseCode;

    public OnCompletedMessage(int uid) {
        super(uid);
    }

    /**
     * Copies all seven values in the order given. Status, errorCode and responseCode are three int
     * parameters in a row, so swapping two of them still compiles and silently mixes up the
     * outcome.
     */
    public OnCompletedMessage(int uid, int browserContextId, long requestId, String url,
            String method, int status, int errorCode, int responseCode) {
        super(uid);
        this.browserContextId = browserContextId;
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.status = status;
        this.errorCode = errorCode;
        this.responseCode = responseCode;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
