/*
 * Describes creating a DOM element: a document pointer held as a long, the tag name, and the new
 * element's pointer, which this class holds as a String.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class CreateElementMessage extends DataMessage {

    @MessageField
    private long documentPtr;
    @MessageField
    private String tagName;
    @MessageField
    private String elementPtr;

    public CreateElementMessage(int uid) {
        super(uid);
    }

    /**
     * Parameters follow field order: document pointer, tag name, element pointer. tagName and
     * elementPtr are both Strings, so passing them in swapped order compiles.
     */
    public CreateElementMessage(int uid, long documentPtr, String tagName, String elementPtr) {
        super(uid);
        this.documentPtr = documentPtr;
        this.tagName = tagName;
        this.elementPtr = elementPtr;
    }

    public long getDocumentPtr() {
        return documentPtr;
    }

    public String getTagName() {
        return tagName;
    }

    public String getElementPtr() {
        return elementPtr;
    }

    @Override
    public String toString() {
        return "CreateElementMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", documentPtr=" + documentPtr +
                ", tagName='" + tagName + '\'' +
                ", elementPtr='" + elementPtr + '\'' +
                '}';
    }
}
