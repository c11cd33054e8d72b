package com.teamdev.jxbrowser.chromium;

/**
 * A reload that would send form data again.
 */
public final class ReloadPostDataParams {
    private final Browser browser;

    public ReloadPostDataParams(Browser browser) {
        this.browser = browser;
    }

    public Browser getBrowser() {
        return browser;
    }
}
