package com.teamdev.jxbrowser.chromium;

/**
 * A URL to load with POST data and extra headers ("Name: value" lines).
 */
public final class LoadURLParams {
    private final String url;
    private final String postData;
    private final String extraHeaders;

    public LoadURLParams(String url, String postData, String extraHeaders) {
        this.url = url;
        this.postData = postData;
        this.extraHeaders = extraHeaders;
    }

    public String getURL() {
        return url;
    }

    public String getPostData() {
        return postData;
    }

    public String getExtraHeaders() {
        return extraHeaders;
    }
}
