package com.teamdev.jxbrowser.chromium;

/**
 * Describes a redirect about to be followed: the response code and the new URL.
 */
public final class BeforeRedirectParams extends RequestParams {
    private final int responseCode;
    private final String newURL;

    public BeforeRedirectParams(long requestId, String url, String method, int responseCode,
                                String newURL) {
        super(requestId, url, method);
        this.responseCode = responseCode;
        this.newURL = newURL;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getNewURL() {
        return newURL;
    }
}
