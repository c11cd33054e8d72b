/*
 * Reports that a frame's provisional load was committed, giving the frame id, its URL, whether it
 * is the main frame and a transition type number. All four are set only by the full constructor
 * and exposed through getters; there are no setters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDidCommitProvisionalLoadForFrameMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private String url;
    @MessageField
    private boolean isMainFrame;
    /**
     * Passed through as a raw int; this class does not interpret it.
     */
    @MessageField
    private int transitionType;

    public OnDidCommitProvisionalLoadForFrameMessage(int uid) {
        super(uid);
    }

    public OnDidCommitProvisionalLoadForFrameMessage(int uid, long frameId, String url,
                                                     boolean isMainFrame, int transitionType) {
        super(uid);
        this.frameId = frameId;
        this.url = url;
        this.isMainFrame = isMainFrame;
        this.transitionType = transitionType;
    }

    public long getFrameId() {
        return frameId;
    }

    public boolean isMainFrame() {
        return isMainFrame;
    }

    public String getURL() {
        return url;
    }

    public int getTransitionType() {
        return transitionType;
    }

    @Override
    public String toString() {
        // url is printed last, in single quotes, after the flags. A null url prints as 'null'.
        return "OnDidCommitProvisionalLoadForFrameMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                ", isMainFrame=" + isMainFrame +
                ", transitionType=" + transitionType +
                ", url='" + url + '\'' +
                '}';
    }
}
