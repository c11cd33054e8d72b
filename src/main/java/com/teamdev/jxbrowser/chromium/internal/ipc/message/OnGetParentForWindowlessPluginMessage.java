/*
 * Carries a single long handle, given to the two-value constructor or replaced later through
 * setHandle, so one message object can hold a value filled in after it is created. The uid-only
 * constructor leaves the handle at 0.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnGetParentForWindowlessPluginMessage extends DataMessage {

    @MessageField
    private long handle;

    public OnGetParentForWindowlessPluginMessage(int uid) {
        super(uid);
    }

    public OnGetParentForWindowlessPluginMessage(int uid, long handle) {
        super(uid);
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    @Override
    public String toString() {
        return "OnGetParentForWindowlessPluginMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", handle=" + handle +
                '}';
    }
}
