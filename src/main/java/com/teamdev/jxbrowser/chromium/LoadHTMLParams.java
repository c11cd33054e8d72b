package com.teamdev.jxbrowser.chromium;

/**
 * HTML text to show as a page, resolved against a base URL.
 */
public final class LoadHTMLParams {
    private final String html;
    private final String textEncoding;
    private final String baseURL;

    public LoadHTMLParams(String html, String textEncoding, String baseURL) {
        this.html = html;
        this.textEncoding = textEncoding;
        this.baseURL = baseURL;
    }

    public String getHTML() {
        return html;
    }

    public String getTextEncoding() {
        return textEncoding;
    }

    public String getBaseURL() {
        return baseURL;
    }
}
