/*
 * Removes a storage item by key from a frame named by its long id. The storage kind is sent as a
 * long code, and the error flag reports back whether the removal failed.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import com.teamdev.jxbrowser.chromium.internal.WebStorageType;

/**
 * Removes an item from the local (0) or session (1) web storage of a frame.
 */
public class RemoveWebStorageItemMessage extends DataMessage {
    @MessageField
    private long frameId;
    /**
     * Holds the code, not the enum: 0 for local storage, 1 otherwise.
     */
    @MessageField
    private long type;
    @MessageField
    private String key;
    @MessageField
    private boolean error;

    public RemoveWebStorageItemMessage(int uid) {
        super(uid);
    }

    public RemoveWebStorageItemMessage(int uid, long frameId, WebStorageType type, String key) {
        super(uid);
        this.frameId = frameId;
        // Only LOCAL gives 0; SESSION, and also a null type, give 1.
        this.type = type == WebStorageType.LOCAL ? 0L : 1L;
        this.key = key;
    }

    public boolean isError() {
        return error;
    }
}
