/*
 * Wraps one String of plugin information, read through getPluginsInfo. The uid-only constructor
 * leaves it null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetPluginsMessage extends DataMessage {
    @MessageField
    private String plugins;

    public GetPluginsMessage(int uid) {
        super(uid);
    }

    public GetPluginsMessage(int uid, String plugins) {
        super(uid);
        this.plugins = plugins;
    }

    public String getPluginsInfo() {
        return plugins;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetPluginsMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        // A null value prints as plugins='null', because StringBuilder appends null as that text.
        sb.append(", plugins='").append(plugins).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
