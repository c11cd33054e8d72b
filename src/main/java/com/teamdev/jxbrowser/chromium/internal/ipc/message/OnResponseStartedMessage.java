/*
 * Describes a request whose response has begun by its browser context id, request id, URL, method
 * and response code, all set at construction and read back through getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnResponseStartedMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private long requestId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    /**
     * Stored as the raw int passed in, with no check that it falls within any status range; the
     * uid-only constructor leaves it at 0.
     */
    @MessageField
    private int responseCode;

    public OnResponseStartedMessage(int uid) {
        super(uid);
    }

    public OnResponseStartedMessage(int uid, int browserContextId, long requestId,
                                    String url, String method, int responseCode) {
        super(uid);
        this.browserContextId = browserContextId;
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.responseCode = responseCode;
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

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * url and method print without quotes, so a null appears as a bare null, while the ids and the
     * response code print as numbers.
     */
    @Override
    public String toString() {
        return "OnResponseStartedMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", browserContextId=" + browserContextId +
               ", requestId=" + requestId +
               ", url=" + url +
               ", method=" + method +
               ", responseCode=" + responseCode +
               '}';
    }
}
