/*
 * Carries no payload of its own, extending CommonMessage rather than DataMessage; toString shows
 * only type and uid.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class StopMessage extends CommonMessage {

    public StopMessage(int uid) {
        super(uid);
    }

    @Override
    public String toString() {
        return "StopMessage{" + "type=" + getType() + ", uid=" + getUID() + '}';
    }
}
