package com.teamdev.jxbrowser.chromium;

/**
 * An alert or confirm dialog of a page.
 */
public class DialogParams {
    public DialogParams(Browser browser, String url, String message) {
    }
}
