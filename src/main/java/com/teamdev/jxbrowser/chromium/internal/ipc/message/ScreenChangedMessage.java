/*
 * Carries the id of a screen as a long @MessageField; no getter exists, so the value is visible
 * here only through toString.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class ScreenChangedMessage extends DataMessage {

    @MessageField
    private long screenId;

    public ScreenChangedMessage(int uid) {
        super(uid);
    }

    public ScreenChangedMessage(int uid, long screenId) {
        super(uid);
        this.screenId = screenId;
    }

    @Override
    public String toString() {
        return "ScreenChangedMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", screenId=" + screenId +
               '}';
    }
}
