/*
 * Carries a block of received data for one request, tagged with the browser context, request id,
 * URL, method, charset and MIME type. Fields are set once through the full constructor and only
 * read afterward. The uid-only constructor leaves the ids at 0 and the strings and data null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDataReceivedMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private long requestId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    /**
     * charset is carried as a string beside data. This class does not decode data with it.
     */
    @MessageField
    private String charset;
    @MessageField
    private String mimeType;
    /**
     * This is the same array reference given to the constructor, and getData returns it unchanged.
     * A change made through either reference is visible through the other.
     */
    @MessageField
    private byte[] data;

    public OnDataReceivedMessage(int uid) {
        super(uid);
    }

    public OnDataReceivedMessage(int uid, int browserContextId, long requestId, String url,
                                 String method, String charset, String mimeType, byte[] data) {
        super(uid);
        this.browserContextId = browserContextId;
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.charset = charset;
        this.mimeType = mimeType;
        this.data = data;
    }

    /**
     * Returns the id set by the full constructor, or 0 after the uid-only one.
     */
    public int getBrowserContextId() { return browserContextId; }

    public long getRequestId() {
        return requestId;
    }

    public String getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getCharset() {
        return charset;
    }

    public String getMimeType() {
        return mimeType;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        // Only the size of data is printed, or null when data is not set. The string fields are
        // printed without quotes, unlike most messages here.
        return "OnDataReceivedMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", requestId=" + requestId +
                ", url=" + url +
                ", method=" + method +
                ", charset=" + charset +
                ", mimeType=" + mimeType +
                ", data: size = " + (data == null ? "null" : String.valueOf(data.length)) +
                '}';
    }

}
