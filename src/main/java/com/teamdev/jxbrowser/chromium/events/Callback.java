package com.teamdev.jxbrowser.chromium.events;

/**
 * Called once an asynchronous operation is done.
 */
public interface Callback {

    void invoke();
}
