/*
 * Holds a single long pid, which is 0 after the uid-only constructor. getPID returns it unchanged.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetRenderProcessInfoMessage extends DataMessage {
    @MessageField
    private long pid;

    public GetRenderProcessInfoMessage(int uid) {
        super(uid);
    }

    public GetRenderProcessInfoMessage(int uid, long pid) {
        super(uid);
        this.pid = pid;
    }

    public long getPID() {
        return pid;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetRenderProcessInfoMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        // The numeric pid is wrapped in single quotes here, so a pid of 1234 prints as pid='1234'.
        sb.append(", pid='").append(pid).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
