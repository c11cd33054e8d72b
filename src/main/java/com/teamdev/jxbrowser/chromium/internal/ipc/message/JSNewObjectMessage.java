package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Creates a JavaScript object in a context; the reply carries its pointer.
 */
public class JSNewObjectMessage extends DataMessage {
    @MessageField
    private long objectPtr;
    @MessageField
    private long contextPtr;

    public JSNewObjectMessage(int uid) {
        super(uid);
    }

    public JSNewObjectMessage(int uid, long objectPtr, long contextPtr) {
        super(uid);
        this.objectPtr = objectPtr;
        this.contextPtr = contextPtr;
    }

    public long getObjectPtr() {
        return objectPtr;
    }
}
