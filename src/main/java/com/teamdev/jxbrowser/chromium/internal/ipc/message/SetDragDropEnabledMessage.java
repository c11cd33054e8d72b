/*
 * Carries a single flag that turns drag and drop on or off.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetDragDropEnabledMessage extends DataMessage {

    @MessageField
    private boolean enabled;

    public SetDragDropEnabledMessage(int uid) {
        super(uid);
    }

    public SetDragDropEnabledMessage(int uid, boolean enabled) {
        super(uid);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Builds the log text with a StringBuilder and wraps the flag in single quotes, so an enabled
     * message prints as enabled='true'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("SetDragDropEnabledMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        sb.append(", enabled='").append(enabled).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
