package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks for the zoom level of the browser.
 */
public class GetZoomLevelMessage extends DataMessage {
    @MessageField
    private double zoomLevel;

    public GetZoomLevelMessage(int uid) {
        super(uid);
    }

    public double getZoomLevel() {
        return zoomLevel;
    }
}
