package com.teamdev.jxbrowser.chromium;

/**
 * An alert or confirm dialog of a page.
 */
public class DialogParams {
    private final Browser browser;
    private final String url;
    private final String message;

    public DialogParams(Browser browser, String url, String message) {
        this.browser = browser;
        this.url = url;
        this.message = message;
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getURL() {
        return url;
    }

    public String getMessage() {
        return message;
    }
}
