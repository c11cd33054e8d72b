/*
 * Names a parent node and a child node by long pointers. Whether the removal worked comes back in
 * result, read through getResult.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Removes a child node.
 */
public class RemoveChildNodeMessage extends DataMessage {
    @MessageField
    private long parentPtr;
    @MessageField
    private long childPtr;
    @MessageField
    private boolean result;

    public RemoveChildNodeMessage(int uid) {
        super(uid);
    }

    /**
     * Takes the result too, so one constructor serves a reply as well as a request.
     */
    public RemoveChildNodeMessage(int uid, long parentPtr, long childPtr, boolean result) {
        super(uid);
        this.parentPtr = parentPtr;
        this.childPtr = childPtr;
        this.result = result;
    }

    public boolean getResult() {
        return result;
    }
}
