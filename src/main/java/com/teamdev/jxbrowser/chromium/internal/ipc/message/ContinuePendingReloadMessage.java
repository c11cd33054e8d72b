/*
 * Header-only message: it extends CommonMessage directly and adds no fields, so its data size
 * stays 0 and its total size is 12 bytes.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class ContinuePendingReloadMessage extends CommonMessage {

    public ContinuePendingReloadMessage(int uid) {
        super(uid);
    }

    @Override
    public String toString() {
        return "ContinuePendingReloadMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                '}';
    }
}
