/*
 * Pairs a long node pointer with a String of text content. The uid-only constructor leaves nodePtr
 * 0 and textContent null. The three-argument constructor sets both, and the getters return them
 * unchanged.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetTextContentMessage extends DataMessage {
    @MessageField
    private long nodePtr;
    @MessageField
    private String textContent;

    public GetTextContentMessage(int uid) {
        super(uid);
    }

    public GetTextContentMessage(int uid, long nodePtr, String textContent) {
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
        final StringBuilder sb = new StringBuilder("GetTextContentMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        sb.append(", nodePtr=").append(nodePtr);
        // The content is appended verbatim inside single quotes. A null value prints as
        // textContent='null'.
        sb.append(", textContent='").append(textContent).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
