package com.teamdev.jxbrowser.chromium;

/**
 * A popup the page wants to open.
 */
public final class PopupParams {
    public PopupParams(Browser browser, String frameName, String url) {
    }
}
