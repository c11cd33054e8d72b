/*
 * Asks whether a web-storage key exists in a frame's storage and holds a contains flag for the
 * answer. The storage type is kept as a long code rather than as the WebStorageType enum.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import com.teamdev.jxbrowser.chromium.internal.WebStorageType;

public class ContainsWebStorageKeyMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private long type;
    @MessageField
    private String key;
    @MessageField
    private boolean contains;

    public ContainsWebStorageKeyMessage(int uid) {
        super(uid);
    }

    public ContainsWebStorageKeyMessage(int uid, long frameId, WebStorageType type, String key) {
        super(uid);
        this.frameId = frameId;
        // LOCAL maps to 0, and every other value, null included, maps to 1.
        this.type = type == WebStorageType.LOCAL ? 0 : 1;
        this.key = key;
        // contains starts false here, the same value the one-argument constructor leaves by
        // default.
        this.contains = false;
    }

    public long getFrameId() {
        return frameId;
    }

    public long getStorageType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public boolean contains() {
        return contains;
    }

    @Override
    public String toString() {
        // The type= entry is the message type from getType(), while the storage code prints as
        // storageType=; the two share a name but are different values.
        return "ContainsWebStorageKeyMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId='" + frameId + '\'' +
                ", storageType='" + type + '\'' +
                ", key='" + key + '\'' +
                ", contains='" + contains + '\'' +
                '}';
    }
}
