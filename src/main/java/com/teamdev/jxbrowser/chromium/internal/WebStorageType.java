package com.teamdev.jxbrowser.chromium.internal;

/**
 * The two web storages of a frame.
 */
public enum WebStorageType {
    LOCAL, SESSION
}
