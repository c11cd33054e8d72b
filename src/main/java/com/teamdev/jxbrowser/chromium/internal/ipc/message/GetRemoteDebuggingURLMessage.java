/*
 * Holds one String, the remote debugging URL. It is null after the uid-only constructor and is set
 * directly by the two-argument one.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetRemoteDebuggingURLMessage extends DataMessage {
    @MessageField
    private String remoteDebuggingUrl;

    public GetRemoteDebuggingURLMessage(int uid) {
        super(uid);
    }

    public GetRemoteDebuggingURLMessage(int uid, String remoteDebuggingUrl) {
        super(uid);
        this.remoteDebuggingUrl = remoteDebuggingUrl;
    }

    public String getRemoteDebuggingURL() {
        return remoteDebuggingUrl;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetRemoteDebuggingURLMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        // The URL is quoted as stored. When it was never set, this prints
        // remoteDebuggingUrl='null'.
        sb.append(", remoteDebuggingUrl='").append(remoteDebuggingUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
