/*
 * Reports a newly created script context as a frame id, a world id and a long value named
 * contextPtr. The only constructor sets just the uid, and the class has no setter for these
 * fields, so all three are 0 after construction.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDidCreateScriptContextMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private long worldId;
    @MessageField
    private long contextPtr;

    public OnDidCreateScriptContextMessage(int uid) {
        super(uid);
    }

    public long getFrameId() {
        return frameId;
    }

    public long getWorldId() {
        return worldId;
    }

    public long getContextPtr() {
        return contextPtr;
    }

    @Override
    public String toString() {
        return "OnDidCreateScriptContextMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId  +
                ", worldId=" + worldId +
                ", contextPtr=" + contextPtr +
                '}';
    }
}
