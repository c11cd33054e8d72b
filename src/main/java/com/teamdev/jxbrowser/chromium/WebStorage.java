package com.teamdev.jxbrowser.chromium;

/**
 * The local or session storage of a frame.
 */
public interface WebStorage {

    long length();

    String key(long index);

    String getItem(String key);

    boolean setItem(String key, String value);

    boolean removeItem(String key);

    boolean clear();

    boolean contains(String key);
}
