/*
 * Reports the headers of one outgoing request, keyed like OnCompletedMessage by browser context
 * and a long request id, together with the URL and method. All the headers arrive in a single
 * String.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Tells which headers a request is sent with.
 */
public class OnSendHeadersMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private long requestId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private String headers;

    public OnSendHeadersMessage(int uid) {
        super(uid);
    }

    /**
     * Fills all five values in the order given. The url, method and headers parameters are
     * adjacent Strings, so a swapped argument still compiles.
     */
    public OnSendHeadersMessage(int uid, int browserContextId, long requestId, String url,
            String method, String headers) {
        super(uid);
        this.browserContextId = browserContextId;
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.headers = headers;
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

    public String getHeaders() {
        return headers;
    }
}
