/*
 * Carries no payload of its own, extending CommonMessage rather than DataMessage; toString shows
 * only type and uid.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class UnfocusMessage extends CommonMessage {

    public UnfocusMessage(int uid) {
        super(uid);
    }

    @Override
    public String toString() {
        return "UnfocusMessage{" + "type=" + getType() + ", uid=" + getUID() + '}';
    }
}
