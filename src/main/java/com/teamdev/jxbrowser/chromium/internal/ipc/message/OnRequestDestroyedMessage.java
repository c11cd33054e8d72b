/*
 * Describes a request by its browser context id, request id, URL and method, all fixed at
 * construction and read back through getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRequestDestroyedMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    /**
     * Held as a long while browserContextId is an int; the getters list requestId first, unlike
     * the constructor, which takes browserContextId first.
     */
    @MessageField
    private long requestId;
    @MessageField
    private String url;
    @MessageField
    private String method;

    public OnRequestDestroyedMessage(int uid) {
        super(uid);
    }

    public OnRequestDestroyedMessage(int uid, int browserContextId, long requestId, String url,
                                     String method) {
        super(uid);
        this.browserContextId = browserContextId;
        this.requestId = requestId;
        this.url = url;
        this.method = method;
    }

    public long getRequestId() {
        return requestId;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Unlike most strings in these messages, url and method are printed without quotes, so a null
     * shows as a bare null.
     */
    @Override
    public String toString() {
        return "OnRequestDestroyedMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", browserContextId=" + browserContextId +
               ", requestId=" + requestId +
               ", url=" + url +
               ", method=" + method +
               '}';
    }
}
