package com.teamdev.jxbrowser.chromium;

/**
 * Sees input events before the browser; returning true keeps an event from the browser.
 */
public interface InputEventsHandler<T> {

    boolean handle(T event);
}
