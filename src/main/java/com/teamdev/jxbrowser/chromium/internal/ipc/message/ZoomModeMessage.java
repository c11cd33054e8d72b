package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Sets whether zooming is enabled, or asks it when query is true.
 */
public class ZoomModeMessage extends DataMessage {
    @MessageField
    private boolean query;
    @MessageField
    private boolean zoomEnabled;

    public ZoomModeMessage(int uid) {
        super(uid);
    }

    public ZoomModeMessage(int uid, boolean query, boolean zoomEnabled) {
        super(uid);
        this.query = query;
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }
}
