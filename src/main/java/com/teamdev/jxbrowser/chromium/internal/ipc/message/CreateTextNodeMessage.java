/*
 * Describes creating a text node in a document: the document pointer held as a long, the node's
 * text, and the resulting node pointer held as a String.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class CreateTextNodeMessage extends DataMessage {

    @MessageField
    private long documentPtr;
    @MessageField
    private String text;
    @MessageField
    private String nodePtr;

    public CreateTextNodeMessage(int uid) {
        super(uid);
    }

    /**
     * text and nodePtr are both Strings, so swapped arguments still compile; the order is
     * document, text, node.
     */
    public CreateTextNodeMessage(int uid, long documentPtr, String text, String nodePtr) {
        super(uid);
        this.documentPtr = documentPtr;
        this.text = text;
        this.nodePtr = nodePtr;
    }

    public long getDocumentPtr() {
        return documentPtr;
    }

    public String getText() {
        return text;
    }

    public String getNodePtr() {
        return nodePtr;
    }

    @Override
    public String toString() {
        return "CreateTextNodeMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", documentPtr=" + documentPtr +
                ", text='" + text + '\'' +
                ", nodePtr='" + nodePtr + '\'' +
                '}';
    }
}
