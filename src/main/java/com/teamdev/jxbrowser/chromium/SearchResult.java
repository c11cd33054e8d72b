package com.teamdev.jxbrowser.chromium;

/**
 * The outcome of a text search.
 */
public final class SearchResult {
    public SearchResult(int selectedMatch, int numberOfMatches) {
    }
}
