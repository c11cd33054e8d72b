/*
 * Immutable search request: the text to find, whether the search runs forward and whether case
 * must match. All three are fixed in the constructor and have no setters.
 */
package com.teamdev.jxbrowser.chromium;

/**
 * Text to find in a page.
 */
public final class SearchParams {
    private final String searchText;
    private final boolean forward;
    private final boolean matchCase;

    public SearchParams(String searchText, boolean forward, boolean matchCase) {
        this.searchText = searchText;
        this.forward = forward;
        this.matchCase = matchCase;
    }

    public String getSearchText() {
        return searchText;
    }

    public boolean isForward() {
        return forward;
    }

    public boolean isMatchCase() {
        return matchCase;
    }
}
