/*
 * Pairs a plugin description string with an availability flag; setAvailable can change the flag
 * after construction, but nothing here can change the plugin string.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRequestPluginStateMessage extends DataMessage {

    @MessageField
    private String plugin;
    @MessageField
    private boolean isAvailable;

    public OnRequestPluginStateMessage(int uid) {
        super(uid);
    }

    public OnRequestPluginStateMessage(int uid, String plugin, boolean isAvailable) {
        super(uid);
        this.plugin = plugin;
        this.isAvailable = isAvailable;
    }

    /**
     * Returns the plugin field under a different name; toString still labels it plugin.
     */
    public String getPluginRepresentation() {
        return plugin;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * Overwrites the isAvailable value that the constructor set.
     */
    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    @Override
    public String toString() {
        return "OnRequestPluginStateMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", plugin='" + plugin + '\'' +
               ", isAvailable=" + isAvailable +
               '}';
    }
}
