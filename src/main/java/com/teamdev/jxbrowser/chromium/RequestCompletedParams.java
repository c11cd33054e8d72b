package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.NetError;

/**
 * This class contains information about completed URL request.
 */
public final class RequestCompletedParams extends RequestParams {

    /**
     * A response code of 0 marks an unsuccessful request.
     */
    private final int responseCode;
    /**
     * These fields are fixed at construction. Only the URL inherited from RequestParams can still
     * change, through setURL.
     */
    private final RequestStatus status;
    private final NetError errorCode;

    /**
     * Creates an instance of the params object with specified parameters.</br>
     *
     * @param requestId    The id of the request.
     * @param url          The URL of the request.
     * @param method       The HTTP method of the request.
     * @param responseCode The response code. Or 0 if the request was unsuccessful.
     * @param status       The request status.
     * @param errorCode    The error code.
     */
    public RequestCompletedParams(long requestId, String url, String method, int responseCode, RequestStatus status,
                                  NetError errorCode) {
        super(requestId, url, method);
        this.responseCode = responseCode;
        this.status = status;
        this.errorCode = errorCode;
    }

    /**
     * Returns the response code or 0 if the request was unsuccessful.
     */
    public final int getResponseCode() {
        return responseCode;
    }

    /**
     * Returns the request status.
     */
    public final RequestStatus getStatus() {
        return status;
    }

    /**
     * Returns the error code.
     */
    public final NetError getErrorCode() {
        return errorCode;
    }
}
