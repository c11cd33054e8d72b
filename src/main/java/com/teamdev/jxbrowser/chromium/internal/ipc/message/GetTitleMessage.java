/*
 * Holds a single title String, which is null after the uid-only constructor and set by the
 * two-argument one.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetTitleMessage extends DataMessage {
    @MessageField
    private String title;

    public GetTitleMessage(int uid) {
        super(uid);
    }

    public GetTitleMessage(int uid, String title) {
        super(uid);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetTitleMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        // A null title prints as title='null', and a title containing quotes is not escaped.
        sb.append(", title='").append(title).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
