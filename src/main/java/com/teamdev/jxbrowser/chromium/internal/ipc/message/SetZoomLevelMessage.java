/*
 * Carries a single zoom level as a double; unlike SetDefaultZoomLevelMessage it has no browser
 * context id.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetZoomLevelMessage extends DataMessage {

    @MessageField
    private double zoomLevel;

    public SetZoomLevelMessage(int uid) {
        super(uid);
    }

    /**
     * The value is passed through with no range check; the uid-only constructor leaves it at 0.0.
     */
    public SetZoomLevelMessage(int uid, double zoomLevel) {
        super(uid);
        this.zoomLevel = zoomLevel;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public String toString() {
        return "SetZoomLevelMessage{" +
               "type=" + getType() + ", uid=" + getUID() + ", zoomLevel=" + zoomLevel + '}';
    }
}
