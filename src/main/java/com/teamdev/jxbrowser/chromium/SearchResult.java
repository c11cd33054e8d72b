package com.teamdev.jxbrowser.chromium;

/**
 * The outcome of a text search: the selected match and the number of matches.
 */
public final class SearchResult {
    private final int selectedMatch;
    private final int numberOfMatches;

    public SearchResult(int selectedMatch, int numberOfMatches) {
        this.selectedMatch = selectedMatch;
        this.numberOfMatches = numberOfMatches;
    }

    public int indexOfSelectedMatch() {
        return selectedMatch;
    }

    public int getNumberOfMatches() {
        return numberOfMatches;
    }
}
