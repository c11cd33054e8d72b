package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to move keyboard focus to browser view.
 *
 */
public class FocusMessage extends CommonMessage {

    /**
     * No payload; the uid alone identifies the request.
     */
    public FocusMessage(int uid) {
        super(uid);
    }

    @Override
    public String toString() {
        return "FocusMessage{" + "type=" + getType() + ", uid=" + getUID() + '}';
    }
}
