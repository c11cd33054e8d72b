package com.teamdev.jxbrowser.chromium.events;

/**
 * Learns that a browser or a script context was disposed.
 */
public interface DisposeListener<T> {

    void onDisposed(DisposeEvent<T> event);
}
