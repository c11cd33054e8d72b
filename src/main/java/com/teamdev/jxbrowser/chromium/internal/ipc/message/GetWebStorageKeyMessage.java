/*
 * Describes a lookup of the storage key at a given index in a frame. It holds the frame id, a
 * storage kind code and the long index, plus slots for the key name and an error flag. The
 * four-argument constructor fills those slots with an empty name and false. The uid-only
 * constructor leaves keyName null and the numeric fields 0.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import com.teamdev.jxbrowser.chromium.internal.WebStorageType;

public class GetWebStorageKeyMessage extends DataMessage {
    @MessageField
    private long frameId;
    @MessageField
    private long type;
    @MessageField
    private long index;
    @MessageField
    private String keyName;
    @MessageField
    private boolean error;

    public GetWebStorageKeyMessage(int uid) {
        super(uid);
    }

    public GetWebStorageKeyMessage(int uid, long frameId, WebStorageType type, long index) {
        super(uid);
        this.frameId = frameId;
        // The mapping is the same as in the other storage messages: LOCAL gives 0, and anything
        // else, null included, gives 1. getStorageType returns this code, not the enum.
        this.type = type == WebStorageType.LOCAL ? 0L : 1L;
        this.index = index;
        this.keyName = "";
        this.error = false;
    }

    public long getFrameId() {
        return frameId;
    }

    public long getStorageType() {
        return type;
    }

    public long getIndex() {
        return index;
    }

    public String getKeyName() {
        return keyName;
    }

    public boolean isError() {
        return error;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetWebStorageKeyMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        sb.append(", frameId='").append(frameId).append('\'');
        sb.append(", storageType='").append(type).append('\'');
        sb.append(", index='").append(index).append('\'');
        sb.append(", keyName='").append(keyName).append('\'');
        sb.append(", error='").append(error).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
