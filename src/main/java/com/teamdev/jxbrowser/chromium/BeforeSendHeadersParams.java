package com.teamdev.jxbrowser.chromium;

/**
 * The request headers before they are sent. Changes made through getHeadersEx are sent instead of
 * the original headers.
 */
public final class BeforeSendHeadersParams extends SendHeadersParams {

    public BeforeSendHeadersParams(long requestId, String url, String method,
                                   HttpHeaders headers, HttpHeadersEx headersEx) {
        super(requestId, url, method, headers, headersEx);
    }
}
