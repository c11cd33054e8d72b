/*
 * Signals that a document is available in the main frame. It extends CommonMessage and holds
 * nothing beyond its uid and type, so toString shows only those.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDocumentAvailableInMainFrameMessage extends CommonMessage {

    public OnDocumentAvailableInMainFrameMessage(int uid) {
        super(uid);
    }

    @Override
    public String toString() {
        return "OnDocumentAvailableInMainFrameMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                '}';
    }
}
