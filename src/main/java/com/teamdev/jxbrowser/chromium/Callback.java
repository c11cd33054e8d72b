package com.teamdev.jxbrowser.chromium;

/**
 * Called with a value.
 */
public interface Callback<T> {

    void invoke(T value);
}
