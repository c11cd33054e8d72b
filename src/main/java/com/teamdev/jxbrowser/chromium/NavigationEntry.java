package com.teamdev.jxbrowser.chromium;

/**
 * An entry of a browser's navigation history.
 */
public final class NavigationEntry {
    public NavigationEntry(String url, String title, long timestamp, PageType pageType,
                           int httpStatusCode, String originalURL) {
    }

    /**
     * What the entry shows, in the engine's numbering.
     */
    public enum PageType {
        NORMAL, ERROR, INTERSTITIAL;

        public static PageType valueOf(int value) {
            return values()[value];
        }
    }
}
