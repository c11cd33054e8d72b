/*
 * Reports that a frame finished loading, giving its frame id, its validated URL and whether it is
 * the main frame. The three values are fixed by the full constructor. The uid-only constructor
 * leaves them at 0, null and false.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDidFinishLoadMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private String validatedURL;
    @MessageField
    private boolean isMainFrame;

    public OnDidFinishLoadMessage(int uid) {
        super(uid);
    }

    /**
     * The argument order is frameId, validatedURL, isMainFrame, the same as OnDidFailLoadMessage.
     */
    public OnDidFinishLoadMessage(int uid, long frameId, String validatedURL, boolean isMainFrame) {
        super(uid);
        this.frameId = frameId;
        this.validatedURL = validatedURL;
        this.isMainFrame = isMainFrame;
    }


    public long getFrameId() {
        return frameId;
    }

    public boolean isMainFrame() {
        return isMainFrame;
    }

    public String getValidatedURL() {
        return validatedURL;
    }

    @Override
    public String toString() {
        return "OnDidFinishLoadMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                ", isMainFrame=" + isMainFrame +
                ", validatedURL='" + validatedURL + '\'' +
                '}';
    }

}
