/*
 * Pairs a frame id with a document pointer, both long fields marked @MessageField, set together by
 * the three-argument constructor and exposed only through getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to retrieve DOM document of the web page in a specified Frame
 *
 */
public class GetDocumentMessage extends DataMessage {

    @MessageField
    private long frameId;

    @MessageField
    private long documentPtr;

    /**
     * frameId and documentPtr both stay 0 with this constructor.
     */
    public GetDocumentMessage(int uid) {
        super(uid);
    }

    public GetDocumentMessage(int uid, long frameId, long documentPtr) {
        super(uid);
        this.frameId = frameId;
        this.documentPtr = documentPtr;
    }

    public long getFrameId() {
        return frameId;
    }

    public long getDocumentPtr() {
        return documentPtr;
    }

    @Override
    public String toString() {
        // Both longs are printed unquoted after type and uid.
        return "GetDocumentMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                ", documentPtr=" + documentPtr +
                '}';
    }
}
