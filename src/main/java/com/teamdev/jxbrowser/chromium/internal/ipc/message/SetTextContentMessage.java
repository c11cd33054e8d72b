/*
 * Carries replacement text content for a node identified by a long pointer value.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetTextContentMessage extends DataMessage {

    @MessageField
    private long nodePtr;
    @MessageField
    private String textContent;

    public SetTextContentMessage(int uid) {
        super(uid);
    }

    /**
     * Unlike SetNodeValueMessage, the pointer comes first and the text second; toString wraps the
     * text in single quotes, so null prints as 'null'.
     */
    public SetTextContentMessage(int uid, long nodePtr, String textContent) {
        super(uid);
        this.nodePtr = nodePtr;
        this.textContent = textContent;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    public String getTextContent() {
        return textContent;
    }

    @Override
    public String toString() {
        return "SetTextContentMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", nodePtr=" + nodePtr +
               ", textContent='" + textContent + '\'' +
               '}';
    }
}
