/*
 * Carries no data beyond what CommonMessage holds; toString prints only type and uid.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class ShutdownMessage extends CommonMessage {

    public ShutdownMessage(int uid) {
        super(uid);
    }

    @Override
    public String toString() {
        return "ShutdownMessage{" + "type=" + getType() + ", uid=" +  getUID() + '}';
    }

}
