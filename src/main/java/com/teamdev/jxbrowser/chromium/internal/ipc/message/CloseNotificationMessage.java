/*
 * Names a notification to close by its string id within a browser context id; both values are set
 * by the full constructor and only read afterwards.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class CloseNotificationMessage extends DataMessage {

    @MessageField
    private String id;
    @MessageField
    private int browserContextId;

    public CloseNotificationMessage(int uid) {
        super(uid);
    }

    /**
     * Unlike the other ids in these messages, the notification id is a String, not an int, and the
     * parameters come as id first, then context id.
     */
    public CloseNotificationMessage(int uid, String id, int browserContextId) {
        super(uid);
        this.id = id;
        this.browserContextId = browserContextId;
    }

    public String getId() {
        return id;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    @Override
    public String toString() {
        return "CloseNotificationMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", id='" + id + '\'' +
                ", browserContextId=" + browserContextId +
                '}';
    }
}
