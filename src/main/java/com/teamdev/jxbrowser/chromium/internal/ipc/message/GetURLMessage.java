/*
 * Holds a single url String, which is null after the uid-only constructor and set by the
 * two-argument one.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetURLMessage extends DataMessage {
    @MessageField
    private String url;

    public GetURLMessage(int uid) {
        super(uid);
    }

    public GetURLMessage(int uid, String url) {
        super(uid);
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetURLMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        // A null url prints as url='null'. The value is appended exactly as stored.
        sb.append(", url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
