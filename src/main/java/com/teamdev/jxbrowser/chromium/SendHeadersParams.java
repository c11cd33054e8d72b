package com.teamdev.jxbrowser.chromium;

/**
 * Carries the request headers in two forms, the deprecated HttpHeaders and HttpHeadersEx. New code
 * should read getHeadersEx.
 */
public class SendHeadersParams extends RequestParams {

    private final HttpHeaders headers;
    private final HttpHeadersEx headersEx;

    /**
     * Creates an instance of the params object with specified parameters.
     *
     * @param requestId The id of the URL request.
     * @param url       The URL of the request.
     * @param method    The HTTP method of the request.
     * @param headers   The request headers.
     * @param headersEx The extended request headers.
     */
    public SendHeadersParams(long requestId, String url, String method,
                             HttpHeaders headers, HttpHeadersEx headersEx) {
        super(requestId, url, method);
        this.headers = headers;
        this.headersEx = headersEx;
    }

    /**
     * @deprecated Please use {@link #getHeadersEx()} instead.
     */
    @Deprecated
    public final HttpHeaders getHeaders() {
        return headers;
    }

    /**
     * Replacement for the deprecated getHeaders.
     */
    public final HttpHeadersEx getHeadersEx() {
        return headersEx;
    }
}
