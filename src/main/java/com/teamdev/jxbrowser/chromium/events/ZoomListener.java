package com.teamdev.jxbrowser.chromium.events;

/**
 * Learns zoom level changes.
 */
public interface ZoomListener {

    void onZoomChanged(ZoomEvent event);
}
