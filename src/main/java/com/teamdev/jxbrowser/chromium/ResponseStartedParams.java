package com.teamdev.jxbrowser.chromium;

/**
 * Parameters for a request whose response has started. The response code is 0 if the request was
 * unsuccessful, and it never changes after construction.
 */
public final class ResponseStartedParams extends RequestParams {

    private final int responseCode;

    /**
     * Creates an instance of the params object with specifed parameters.
     *
     * @param requestId    The id of the URL request.
     * @param url          The URL of the request.
     * @param method       The HTTP method of the request.
     * @param responseCode The HTTP response code. Or 0 if the request was unsuccessful.
     */
    public ResponseStartedParams(long requestId, String url, String method, int responseCode) {
        super(requestId, url, method);
        this.responseCode = responseCode;
    }

    /**
     * Returns the HTTP response code or 0 if the request was unsuccessful.
     */
    public final int getResponseCode() {
        return responseCode;
    }
}
