/*
 * Carries one shown notification: a context id, a numeric notificationType, a string id, title,
 * message text and origin URL, all read-only. With only the UID constructor, the strings start
 * null and the numbers 0.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnNotificationShownMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private int notificationType;
    @MessageField
    private String id;
    @MessageField
    private String title;
    @MessageField
    private String message;
    /**
     * The field is originUrl, but its getter is named getOriginURL.
     */
    @MessageField
    private String originUrl;

    public OnNotificationShownMessage(int UID) {
        super(UID);
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getMessage() {
        return message;
    }

    public String getOriginURL() {
        return originUrl;
    }

    /**
     * Quotes id, title and message but prints originUrl bare, so an empty origin leaves nothing
     * after originUrl=.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnNotificationShownMessage{")
                .append("type=").append(getType())
                .append(", uid=").append(getUID())
                .append(", browserContextId=").append(browserContextId)
                .append(", notificationType=").append(notificationType)
                .append(", id='").append(id).append('\'')
                .append(", title='").append(title).append('\'')
                .append(", message='").append(message).append('\'')
                .append(", originUrl=").append(originUrl)
                .append('}').toString();
    }
}
