package com.teamdev.jxbrowser.chromium;

/**
 * An entry of a browser's navigation history.
 */
public final class NavigationEntry {
    private final String url;
    private final String title;
    private final long timestamp;
    private final PageType pageType;
    private final int httpStatusCode;
    private final String originalURL;

    public NavigationEntry(String url, String title, long timestamp, PageType pageType,
                           int httpStatusCode, String originalURL) {
        this.url = url;
        this.title = title;
        this.timestamp = timestamp;
        this.pageType = pageType;
        this.httpStatusCode = httpStatusCode;
        this.originalURL = originalURL;
    }

    public String getURL() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public PageType getPageType() {
        return pageType;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getOriginalURL() {
        return originalURL;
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
