/*
 * Carries a long node pointer, a boolean next and a String result for a sibling lookup. There are
 * three constructors, setting none, two or all three of these fields. Whatever is left unset keeps
 * its Java default: 0, false or null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetNodeSiblingMessage extends DataMessage {
    @MessageField
    private long nodePtr;
    @MessageField
    private boolean next;
    @MessageField
    private String result;

    public GetNodeSiblingMessage(int uid) {
        super(uid);
    }

    /**
     * Leaves result null, so getResult returns null and toString prints result='null' for an
     * instance built this way.
     */
    public GetNodeSiblingMessage(int uid, long nodePtr, boolean next) {
        super(uid);
        this.nodePtr = nodePtr;
        this.next = next;
    }

    public GetNodeSiblingMessage(int uid, long nodePtr, boolean next, String result) {
        super(uid);
        this.nodePtr = nodePtr;
        this.next = next;
        this.result = result;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    public boolean isNext() {
        return next;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetNodeSiblingMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        sb.append(", nodePtr=").append(nodePtr);
        sb.append(", next=").append(next);
        sb.append(", result='").append(result).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
