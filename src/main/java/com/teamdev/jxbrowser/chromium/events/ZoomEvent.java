package com.teamdev.jxbrowser.chromium.events;

import java.util.EventObject;

/**
 * The zoom level of a URL changed.
 */
public class ZoomEvent extends EventObject {
    private final double zoomLevel;

    public ZoomEvent(double zoomLevel, String url) {
        super(url);
        this.zoomLevel = zoomLevel;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public String getURL() {
        return (String) getSource();
    }
}
