/*
 * Carries a single int zoom flag, stored as given and read back through getZoomFlag.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetZoomMessage extends DataMessage {

    @MessageField
    private int zoomFlag;

    /**
     * Leaves the flag at 0; this class gives no meaning to any flag value.
     */
    public SetZoomMessage(int uid) {
        super(uid);
    }

    public SetZoomMessage(int uid, int zoomFlag) {
        super(uid);
        this.zoomFlag = zoomFlag;
    }

    public int getZoomFlag() {
        return zoomFlag;
    }

    @Override
    public String toString() {
        return "SetZoomMessage{" +
               "type=" + getType() + ", uid=" + getUID() + ", zoomFlag=" + zoomFlag + '}';
    }
}
