package com.teamdev.jxbrowser.chromium.events;

/**
 * Receives the console messages of a page.
 */
public interface ConsoleListener {

    void onMessage(ConsoleEvent event);
}
