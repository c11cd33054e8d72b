package com.teamdev.jxbrowser.chromium.events;

import java.util.EventObject;

/**
 * The zoom level of a URL changed.
 */
public class ZoomEvent extends EventObject {
    public ZoomEvent(double zoomLevel, String url) {
        super(url);
    }
}
