package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * The zoom level of a URL changed in a browser context.
 */
public class OnZoomChangedMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private String url;
    @MessageField
    private double zoomLevel;

    public OnZoomChangedMessage(int uid) {
        super(uid);
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getURL() {
        return url;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }
}
