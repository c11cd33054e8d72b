/*
 * Names one closed notification by its string id within a browser context id; both are read-only,
 * and after the UID-only constructor id is null and browserContextId is 0.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnNotificationClosedMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private String id;

    public OnNotificationClosedMessage(int UID) {
        super(UID);
    }

    public String getId() {
        return id;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    /**
     * id is quoted, so a null id prints as id='null'.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnNotificationClosedMessage{")
                .append("type=").append(getType())
                .append(", uid=").append(getUID())
                .append(", browserContextId=").append(browserContextId)
                .append(", id='").append(id).append('\'')
                .append('}').toString();
    }
}
