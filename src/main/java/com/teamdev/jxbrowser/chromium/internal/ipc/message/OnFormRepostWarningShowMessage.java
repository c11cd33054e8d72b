/*
 * Signals that a form-repost warning is to be shown. It extends CommonMessage, holds no fields of
 * its own and prints only type and uid.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnFormRepostWarningShowMessage extends CommonMessage {

    public OnFormRepostWarningShowMessage(int uid) {
        super(uid);
    }

    @Override
    public String toString() {
        return "OnFormRepostWarningShowMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                '}';
    }

}
