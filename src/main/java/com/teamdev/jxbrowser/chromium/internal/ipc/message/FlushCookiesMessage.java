package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used for flushing cookies from memory to disk.
 *
 */
public class FlushCookiesMessage extends CommonMessage {

    /**
     * Has no fields of its own, so only the uid travels with this request.
     */
    public FlushCookiesMessage(int uid) {
        super(uid);
    }

}
