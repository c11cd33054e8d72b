/*
 * Reports that a document loaded in a frame, identified by a frame id and a main-frame flag.
 * Unlike OnDocumentAvailableInMainFrameMessage, which carries no frame data, this message names
 * the frame. Both values are set only by the two-value constructor; the uid-only constructor
 * leaves frameId 0 and isMainFrame false.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDocumentLoadedInFrameMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private boolean isMainFrame;

    public OnDocumentLoadedInFrameMessage(int uid) {
        super(uid);
    }

    public OnDocumentLoadedInFrameMessage(int uid, long frameId, boolean isMainFrame) {
        super(uid);
        this.frameId = frameId;
        this.isMainFrame = isMainFrame;
    }

    public long getFrameId() {
        return frameId;
    }

    public boolean isMainFrame() {
        return isMainFrame;
    }

    @Override
    public String toString() {
        return "OnDocumentLoadedInFrameMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                ", isMainFrame=" + isMainFrame +
                '}';
    }
}
