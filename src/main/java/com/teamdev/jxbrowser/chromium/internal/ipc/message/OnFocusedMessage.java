/*
 * Signals a focus event. It carries no data beyond the uid and type kept by CommonMessage, which
 * are all that toString prints.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnFocusedMessage extends CommonMessage {

    public OnFocusedMessage(int uid) {
        super(uid);
    }

    @Override
    public String toString() {
        return "OnFocusedMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                '}';
    }

}
