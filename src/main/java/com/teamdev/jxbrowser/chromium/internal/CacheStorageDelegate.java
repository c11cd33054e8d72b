package com.teamdev.jxbrowser.chromium.internal;

/**
 * Does the clearing of a browser's cache.
 */
public interface CacheStorageDelegate {

    void onClearCache();
}
