package com.teamdev.jxbrowser.chromium;

/**
 * The settings of a new browser context: its data directory (cookies, cache, storage).
 */
public final class BrowserContextParams {
    private final String storageDirectory;

    public BrowserContextParams(String storageDirectory) {
        if (storageDirectory == null || storageDirectory.isEmpty()) {
            throw new IllegalArgumentException("The storageDirectory cannot be null or empty.");
        }
        this.storageDirectory = storageDirectory;
    }

    public String getStorageDirectory() {
        return storageDirectory;
    }
}
