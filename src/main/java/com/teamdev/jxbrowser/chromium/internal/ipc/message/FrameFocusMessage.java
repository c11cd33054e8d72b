/*
 * Carries a single boolean focus state, marked @MessageField, with the uid kept by DataMessage;
 * both true and false are meaningful, and isFocus returns whatever the constructor stored.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used for notifying browser process about focus state of the component.
 *
 */
public class FrameFocusMessage extends DataMessage {

    @MessageField
    private boolean focus;

    /**
     * focus stays false here.
     */
    public FrameFocusMessage(int uid) {
        super(uid);
    }

    public FrameFocusMessage(int uid, boolean focus) {
        super(uid);
        this.focus = focus;
    }

    public boolean isFocus() {
        return focus;
    }

    @Override
    public String toString() {
        return "FrameFocusMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", focus=" + focus +
                '}';
    }

}
