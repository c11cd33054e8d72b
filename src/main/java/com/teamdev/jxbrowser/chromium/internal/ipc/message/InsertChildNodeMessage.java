/*
 * Sends three node pointers so the engine can place nodePtr under parentPtr ahead of
 * beforeNodePtr, with getResult reporting the flag the message holds afterwards.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Inserts a node into a parent before another node.
 */
public class InsertChildNodeMessage extends DataMessage {
    @MessageField
    private long parentPtr;
    @MessageField
    private long nodePtr;
    @MessageField
    private long beforeNodePtr;
    @MessageField
    private boolean result;

    public InsertChildNodeMessage(int uid) {
        super(uid);
    }

    /**
     * The result argument is stored and sent along with the pointers; deserialize can later
     * overwrite it.
     */
    public InsertChildNodeMessage(int uid, long parentPtr, long nodePtr, long beforeNodePtr,
            boolean result) {
        super(uid);
        this.parentPtr = parentPtr;
        this.nodePtr = nodePtr;
        this.beforeNodePtr = beforeNodePtr;
        this.result = result;
    }

    public boolean getResult() {
        return result;
    }
}
