package com.teamdev.jxbrowser.chromium;

/**
 * A reload that would send form data again.
 */
public final class ReloadPostDataParams {
    public ReloadPostDataParams(Browser browser) {
    }
}
