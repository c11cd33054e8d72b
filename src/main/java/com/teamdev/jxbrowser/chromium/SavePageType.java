package com.teamdev.jxbrowser.chromium;

/**
 * How a page is saved: the HTML alone, or with its resources.
 */
public enum SavePageType {
    ONLY_HTML, COMPLETE_HTML;

    public int getValue() {
        return ordinal();
    }
}
