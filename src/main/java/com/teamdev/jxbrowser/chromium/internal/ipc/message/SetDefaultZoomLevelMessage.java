/*
 * Carries a default zoom level as a double for one browser context identified by an int id.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetDefaultZoomLevelMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private double zoomLevel;

    public SetDefaultZoomLevelMessage(int uid) {
        super(uid);
    }

    /**
     * The zoom level is passed through unchanged with no range check or rounding; the uid-only
     * constructor leaves both the id and the level at zero.
     */
    public SetDefaultZoomLevelMessage(int uid, int browserContextId, double zoomLevel) {
        super(uid);
        this.browserContextId = browserContextId;
        this.zoomLevel = zoomLevel;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public String toString() {
        return "SetDefaultZoomLevelMessage{" +
               "type=" + getType() + ", uid=" + getUID() +
               ", browserContextId=" + browserContextId + ", zoomLevel=" + zoomLevel + '}';
    }
}
