package com.teamdev.jxbrowser.chromium;

/**
 * How a browser is shown: in its own native window (heavyweight) or painted into a Java
 * component (lightweight).
 */
public enum BrowserType {
    HEAVYWEIGHT, LIGHTWEIGHT;

    /**
     * Lightweight: the page is painted into the Java component, which works on every platform.
     */
    public static BrowserType getDefault() {
        return LIGHTWEIGHT;
    }
}
