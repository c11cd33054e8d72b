package com.teamdev.jxbrowser.chromium;

/**
 * Base type for per-request event parameters. The id and the method are fixed, while the URL can
 * be replaced through setURL.
 */
public class RequestParams {

    private final long requestId;
    private String url;
    private final String method;

    /**
     * Creates an instance of the params object with specified parameters.</br>
     *
     * @param requestId The id of the request.
     * @param url       The URL of the request.
     * @param method    The HTTP method of the request.
     */
    public RequestParams(long requestId, String url, String method) {
        this.requestId = requestId;
        this.url = url;
        this.method = method;
    }

    /**
     * Visible only to subclasses and to code in this package. Public callers see the URL as
     * read-only.
     */
    protected void setURL(String url) {
        this.url = url;
    }

    /**
     * Returns the id of the request.
     */
    public long getRequestId() {
        return requestId;
    }

    /**
     * Gets the URL of the request.
     */
    public String getURL() {
        return url;
    }

    /**
     * Gets the HTTP method of the request.
     */
    public String getMethod() {
        return method;
    }
}
