/*
 * Describes a lookup of one web storage item in a frame. It holds a frame id, a storage kind kept
 * as a long code and a key, plus slots for the value and an error flag. The four-argument
 * constructor turns the WebStorageType into the code, fills value with an empty string and sets
 * error to false. The uid-only constructor leaves key and value null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import com.teamdev.jxbrowser.chromium.internal.WebStorageType;

public class GetWebStorageItemMessage extends DataMessage {
    @MessageField
    private long frameId;
    @MessageField
    private long type;
    @MessageField
    private String key;
    @MessageField
    private String value;
    @MessageField
    private boolean error;

    public GetWebStorageItemMessage(int uid) {
        super(uid);
    }

    public GetWebStorageItemMessage(int uid, long frameId, WebStorageType type, String key) {
        super(uid);
        this.frameId = frameId;
        // LOCAL becomes 0 and every other input becomes 1, including null, because the ==
        // comparison never dereferences type.
        this.type = type == WebStorageType.LOCAL ? 0L : 1L;
        this.key = key;
        this.value = "";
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
        final StringBuilder sb = new StringBuilder("GetWebStorageItemMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        sb.append(", frameId='").append(frameId).append('\'');
        sb.append(", storageType='").append(type).append('\'');
        sb.append(", key='").append(key).append('\'');
        sb.append(", value='").append(value).append('\'');
        // The error flag and the closing brace are appended in one chained call. The boolean
        // prints quoted, as error='false'.
        sb.append(", error='").append(error).append('\'').append('}');
        return sb.toString();
    }
}
