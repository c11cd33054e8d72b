package com.teamdev.jxbrowser.chromium;

/**
 * A request a protocol handler answers.
 */
public final class URLRequest {
    private final String url;
    private final String method;
    private final long requestId;
    private final HttpHeadersEx headers;
    private final UploadData uploadData;

    public URLRequest(String url, String method, long requestId, HttpHeadersEx headers,
                      UploadData uploadData) {
        this.url = url;
        this.method = method;
        this.requestId = requestId;
        this.headers = headers;
        this.uploadData = uploadData;
    }

    public String getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public long getRequestId() {
        return requestId;
    }

    public HttpHeadersEx getRequestHeaders() {
        return headers;
    }

    public UploadData getUploadData() {
        return uploadData;
    }
}
