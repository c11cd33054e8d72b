/*
 * Describes the response headers of one request, keyed by browserContextId and requestId, with the
 * URL, method, content length, charset, MIME type, status line, response code and status text.
 * originalHeaders and overrideHeaders each hold header text as a single String. overrideHeaders
 * alone has a setter, so it is the one field that can change after construction and can be
 * compared against originalHeaders. The UID-only constructor leaves every string null and every
 * number 0.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnHeadersReceivedMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    /**
     * requestId is a long while browserContextId is an int; keep these types when passing the
     * values on, since narrowing a long id to int can drop its high bits.
     */
    @MessageField
    private long requestId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private String originalHeaders;
    /**
     * Holds whatever the constructor received, or null after the UID-only constructor;
     * setOverrideHeaders replaces it whole, and passing null clears it.
     */
    @MessageField
    private String overrideHeaders;
    /**
     * An int, so a length above 2147483647 cannot be held here.
     */
    @MessageField
    private int contentLength;
    @MessageField
    private String charset;
    @MessageField
    private String mimeType;
    /**
     * statusLine sits beside responseCode and statusText; the class never parses one from the
     * others, so the three can disagree.
     */
    @MessageField
    private String statusLine;
    @MessageField
    private int responseCode;
    @MessageField
    private String statusText;

    public OnHeadersReceivedMessage(int UID) {
        super(UID);
    }

    /**
     * Assigns all twelve values by position; four adjacent String parameters (url, method,
     * originalHeaders, overrideHeaders) share a type, so swapping two of them compiles silently.
     */
    public OnHeadersReceivedMessage(int UID, int browserContextId,
                                    long requestId, String url, String method,
                                    String originalHeaders, String overrideHeaders,
                                    int contentLength, String charset, String mimeType,
                                    String statusLine, int responseCode, String statusText) {
        super(UID);
        this.browserContextId = browserContextId;
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.originalHeaders = originalHeaders;
        this.overrideHeaders = overrideHeaders;
        this.contentLength = contentLength;
        this.charset = charset;
        this.mimeType = mimeType;
        this.statusLine = statusLine;
        this.responseCode = responseCode;
        this.statusText = statusText;
    }

    public long getRequestId() {
        return requestId;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getOriginalHeaders() {
        return originalHeaders;
    }

    public String getOverrideHeaders() {
        return overrideHeaders;
    }

    /**
     * Stores the string as passed, with no copy and no check.
     */
    public void setOverrideHeaders(String overrideHeaders) {
        this.overrideHeaders = overrideHeaders;
    }

    public String getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getContentLength() {
        return contentLength;
    }

    public String getCharset() {
        return charset;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getStatusLine() {
        return statusLine;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Quotes every String field, so a null prints as 'null' and an empty string as ''; numbers
     * print bare.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnHeadersReceivedMessage{")
                .append("type=").append(getType())
                .append(", uid=").append(getUID())
                .append(", browserContextId=").append(browserContextId)
                .append(", requestId=").append(requestId)
                .append(", url='").append(url).append('\'')
                .append(", method='").append(method).append('\'')
                .append(", originalHeaders='").append(originalHeaders).append('\'')
                .append(", overrideHeaders='").append(overrideHeaders).append('\'')
                .append(", contentLength=").append(contentLength)
                .append(", charset='").append(charset).append('\'')
                .append(", mimeType='").append(mimeType).append('\'')
                .append(", statusLine='").append(statusLine).append('\'')
                .append(", responseCode=").append(responseCode)
                .append(", statusText='").append(statusText).append('\'')
                .append('}').toString();
    }
}
