package com.teamdev.jxbrowser.chromium;

/**
 * Describes the response headers.
 */
public final class HeadersReceivedParams extends RequestParams {
    private final int contentLength;
    private final HttpHeaders headers;
    /**
     * Stored independently of headers. Nothing here checks that the two describe the same
     * response.
     */
    private final HttpHeadersEx headersEx;
    private final StatusLine statusLine;
    private final String charset;
    private final String mimeType;

    /**
     * Every argument is stored as passed, with no null or range checks, so getters may return
     * null.
     */
    public HeadersReceivedParams(long requestId, String url, String httpMethod, int contentLength,
                                 String charset, String mimeType, StatusLine statusLine,
                                 HttpHeaders headers, HttpHeadersEx headersEx) {
        super(requestId, url, httpMethod);
        this.contentLength = contentLength;
        this.charset = charset;
        this.mimeType = mimeType;
        this.headers = headers;
        this.statusLine = statusLine;
        this.headersEx = headersEx;
    }

    /**
     * @see #getHeadersEx()
     * @deprecated use method {@link #getHeadersEx()} instead
     */
    @Deprecated
    public final HttpHeaders getHeaders() {
        // Still returns its own field, which can differ from getHeadersEx because both are passed
        // separately.
        return headers;
    }

    /**
     * @return all HTTP headers.
     */
    public final HttpHeadersEx getHeadersEx() {
        return headersEx;
    }

    /**
     * @return the content length.
     */
    public final int getContentLength() {
        // The value is stored exactly as passed to the constructor.
        return contentLength;
    }

    /**
     * @return the content charset set in the content type of the HTTP response,
     *         for example, "UTF-8".
     */
    public final String getCharset() {
        return charset;
    }

    /**
     * @return the MIME type of the content of the response.
     */
    public final String getMimeType() {
        return mimeType;
    }

    /**
     * @return the first line of the HTTP response including the HTTP version
     *         number, the HTTP response code and the HTTP status text.
     */
    public final StatusLine getStatusLine() {
        return statusLine;
    }
}
