package com.teamdev.jxbrowser.chromium.events;

/**
 * Learns status text changes.
 */
public interface StatusListener {

    void onStatusChange(StatusEvent event);
}
