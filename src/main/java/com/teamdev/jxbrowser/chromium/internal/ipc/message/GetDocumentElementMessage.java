/*
 * Pairs a document pointer held as a long with an element pointer held as a String, both marked
 * @MessageField; the uid-only constructor leaves documentPtr at 0 and elementPtr null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to retrieve the document element of a DOM document.
 *
 */
public class GetDocumentElementMessage extends DataMessage {

    @MessageField
    private long documentPtr;

    @MessageField
    private String elementPtr;

    public GetDocumentElementMessage(int uid) {
        super(uid);
    }

    public GetDocumentElementMessage(int uid, long documentPtr, String elementPtr) {
        super(uid);
        this.documentPtr = documentPtr;
        this.elementPtr = elementPtr;
    }

    public long getDocumentPtr() {
        return documentPtr;
    }

    /**
     * Returned as the String that was stored; any conversion to a numeric pointer happens outside
     * this class.
     */
    public String getElementPtr() {
        return elementPtr;
    }

    @Override
    public String toString() {
        return "GetDocumentElementMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", documentPtr=" + documentPtr +
                ", elementPtr='" + elementPtr + '\'' +
                '}';
    }
}
