/*
 * Reports removal of a script context by frame id and world id, the same pair
 * OnDidCreateScriptContextMessage carries, but without contextPtr. The only constructor sets the
 * uid alone and there are no setters, so both ids are 0 after construction.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDidRemoveScriptContextMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private long worldId;

    public OnDidRemoveScriptContextMessage(int uid) {
        super(uid);
    }

    public long getFrameId() {
        return frameId;
    }

    public long getWorldId() {
        return worldId;
    }

    @Override
    public String toString() {
        return "OnDidRemoveScriptContextMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId  +
                ", worldId=" + worldId +
                '}';
    }
}
