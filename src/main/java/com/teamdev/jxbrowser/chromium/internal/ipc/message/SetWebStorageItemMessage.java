/*
 * Carries one key and value to store in a frame's web storage, with the storage kind reduced to a
 * long code and an error flag that the full constructor always starts as false.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import com.teamdev.jxbrowser.chromium.internal.WebStorageType;

public class SetWebStorageItemMessage extends DataMessage {

    @MessageField
    private long frameId;
    /**
     * Storage kind code, separate from the message type returned by getType; toString prints this
     * field as storageType to keep the two apart.
     */
    @MessageField
    private long type;
    @MessageField
    private String key;
    @MessageField
    private String value;
    @MessageField
    private boolean error;

    public SetWebStorageItemMessage(int uid) {
        super(uid);
    }

    public SetWebStorageItemMessage(int uid, long frameId, WebStorageType type, String key, String value) {
        super(uid);
        this.frameId = frameId;
        // Only LOCAL maps to 0; every other value, null included, maps to 1, so passing null
        // stores the same code as the non-local kind.
        this.type = type == WebStorageType.LOCAL ? 0 : 1;
        this.key = key;
        this.value = value;
        this.error = false;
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

    public String getValue() {
        return value;
    }

    public boolean isError() {
        return error;
    }

    @Override
    public String toString() {
        return "SetWebStorageItemMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId='" + frameId + '\'' +
                ", storageType='" + type + '\'' +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
