/*
 * Carries a new value for a node that is identified by a long pointer value rather than by an
 * object reference.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetNodeValueMessage extends DataMessage {

    @MessageField
    private String nodeValue;
    @MessageField
    private long nodePtr;

    public SetNodeValueMessage(int uid) {
        super(uid);
    }

    /**
     * Argument order is value string first, then node pointer; toString prints the value without
     * quotes, so an empty value shows as nodeValue=.
     */
    public SetNodeValueMessage(int uid, String nodeValue, long nodePtr) {
        super(uid);
        this.nodeValue = nodeValue;
        this.nodePtr = nodePtr;
    }

    public String getNodeValue() {
        return nodeValue;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    @Override
    public String toString() {
        return "SetNodeValueMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", nodeValue=" + nodeValue +
               ", nodePtr=" + nodePtr +
               '}';
    }
}
