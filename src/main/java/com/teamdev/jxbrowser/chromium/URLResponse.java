/*
 * A protocol handler's answer: the status and body are fixed at construction, and each response
 * gets its own empty header set that callers fill through getHeaders.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.internal.HttpHeadersExImpl;

/**
 * The answer of a protocol handler: status, headers and body.
 */
public final class URLResponse {
    private final HttpStatus status;
    private final HttpHeadersEx headers = new HttpHeadersExImpl();
    private final byte[] data;

    public URLResponse(HttpStatus status, byte[] data) {
        this.status = status;
        this.data = data;
    }

    public HttpStatus getStatus() {
        return status;
    }

    public HttpHeadersEx getHeaders() {
        return headers;
    }

    public byte[] getData() {
        // The array is returned as stored, so a caller's edits change the response body.
        return data;
    }
}
