/*
 * Like RemoveChildNodeMessage, addresses nodes by long pointers: the parent, the new node and the
 * node it replaces. The outcome comes back in result.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Replaces a child node.
 */
public class ReplaceChildNodeMessage extends DataMessage {
    @MessageField
    private long parentPtr;
    @MessageField
    private long newNodePtr;
    @MessageField
    private long oldNodePtr;
    @MessageField
    private boolean result;

    public ReplaceChildNodeMessage(int uid) {
        super(uid);
    }

    /**
     * The three long pointers are adjacent parameters, so passing newNodePtr and oldNodePtr in
     * swapped order still compiles.
     */
    public ReplaceChildNodeMessage(int uid, long parentPtr, long newNodePtr, long oldNodePtr,
            boolean result) {
        super(uid);
        this.parentPtr = parentPtr;
        this.newNodePtr = newNodePtr;
        this.oldNodePtr = oldNodePtr;
        this.result = result;
    }

    public boolean getResult() {
        return result;
    }
}
