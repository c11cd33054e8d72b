package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.SearchResult;

/**
 * Receives the result of a text search.
 */
public interface SearchCompleteCallback {

    void searchComplete(SearchResult result);
}
