package com.teamdev.jxbrowser.chromium;

/**
 * A request a protocol handler answers.
 */
public final class URLRequest {
    public URLRequest(String url, String method, long requestId, HttpHeadersEx headers,
                      UploadData uploadData) {
    }
}
