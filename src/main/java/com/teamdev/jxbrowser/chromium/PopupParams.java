package com.teamdev.jxbrowser.chromium;

/**
 * A popup the page wants to open.
 */
public final class PopupParams {
    private final Browser browser;
    private final String frameName;
    private final String url;

    public PopupParams(Browser browser, String frameName, String url) {
        this.browser = browser;
        this.frameName = frameName;
        this.url = url;
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getFrameName() {
        return frameName;
    }

    public String getURL() {
        return url;
    }
}
