package com.teamdev.jxbrowser.chromium;

/**
 * Where a browser context keeps its data: on disk, or only in memory.
 */
public enum StorageType {
    DISK, MEMORY;

    public int getValue() {
        return ordinal();
    }
}
