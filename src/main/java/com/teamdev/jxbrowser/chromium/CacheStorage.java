package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.Callback;

/**
 * The HTTP cache of a browser.
 */
public interface CacheStorage {

    void clearCache();

    /**
     * Clears the cache and calls back once it is done.
     */
    void clearCache(Callback onCacheCleared);
}
