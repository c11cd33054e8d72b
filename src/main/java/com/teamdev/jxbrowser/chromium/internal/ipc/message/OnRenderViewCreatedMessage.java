/*
 * Signals a render view creation with no payload beyond the type and uid inherited from
 * CommonMessage, which toString prints.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRenderViewCreatedMessage extends CommonMessage {

    public OnRenderViewCreatedMessage(int uid) {
        super(uid);
    }

    @Override
    public String toString() {
        return "OnRenderViewCreatedMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               '}';
    }
}
