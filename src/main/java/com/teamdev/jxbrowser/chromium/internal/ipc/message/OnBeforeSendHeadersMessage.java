/*
 * Brings a request's context id, request id, URL, method and original header text. The handler may
 * attach replacement header text through setOverrideHeaders. overrideHeaders is the only field
 * with a setter, so it is the only one the reply can change.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks about the headers of a request before they are sent; overrideHeaders replaces them when
 * set.
 */
public class OnBeforeSendHeadersMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private long requestId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private String originalHeaders;
    /**
     * Not a constructor argument, so it is null until setOverrideHeaders or deserialize sets it.
     */
    @MessageField
    private String overrideHeaders;

    public OnBeforeSendHeadersMessage(int uid) {
        super(uid);
    }

    public OnBeforeSendHeadersMessage(int uid, int browserContextId, long requestId, String url,
            String method, String originalHeaders) {
        super(uid);
        this.browserContextId = browserContextId;
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.originalHeaders = originalHeaders;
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

    public String getOriginalHeaders() {
        return originalHeaders;
    }

    public String getOverrideHeaders() {
        return overrideHeaders;
    }

    /**
     * Stores the text as given; passing null clears a value set earlier.
     */
    public void setOverrideHeaders(String overrideHeaders) {
        this.overrideHeaders = overrideHeaders;
    }
}
