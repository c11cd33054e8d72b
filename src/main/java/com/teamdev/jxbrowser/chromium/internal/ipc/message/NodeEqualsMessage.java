/*
 * Sends two node pointers and carries back in result whether the engine treats them as the same
 * node.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether two node pointers name the same node.
 */
public class NodeEqualsMessage extends DataMessage {
    @MessageField
    private long nodePtr;
    @MessageField
    private long otherNodePtr;
    @MessageField
    private boolean result;

    /**
     * Needed by MessageType.create, which builds the empty message before deserializing.
     */
    public NodeEqualsMessage(int uid) {
        super(uid);
    }

    public NodeEqualsMessage(int uid, long nodePtr, long otherNodePtr) {
        super(uid);
        this.nodePtr = nodePtr;
        this.otherNodePtr = otherNodePtr;
    }

    public boolean getResult() {
        return result;
    }
}
