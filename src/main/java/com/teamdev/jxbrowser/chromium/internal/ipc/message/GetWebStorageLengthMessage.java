/*
 * Holds a frame id, a storage kind code and a long length for a web storage size query. Neither
 * constructor sets length, so getLength returns 0 for any instance built through them.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import com.teamdev.jxbrowser.chromium.internal.WebStorageType;

public class GetWebStorageLengthMessage extends DataMessage {
    @MessageField
    private long frameId;
    @MessageField
    private long type;
    @MessageField
    private long length;

    public GetWebStorageLengthMessage(int uid) {
        super(uid);
    }

    public GetWebStorageLengthMessage(int uid, long frameId, WebStorageType type) {
        super(uid);
        this.frameId = frameId;
        // LOCAL maps to 0 and any other value, null included, maps to 1. For example, a type of
        // null stores 1, the same as a non-local storage.
        this.type = type == WebStorageType.LOCAL ? 0L : 1L;
    }

    public long getFrameId() {
        return frameId;
    }

    public long getStorageType() {
        return type;
    }

    public long getLength() {
        return length;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetWebStorageLengthMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        sb.append(", frameId='").append(frameId).append('\'');
        sb.append(", storageType='").append(type).append('\'');
        sb.append(", length='").append(length).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
