/*
 * Pairs a frame id with an HTML string, both marked @MessageField and set together by the
 * three-argument constructor; the uid-only constructor leaves frameId 0 and html null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to retrieve the HTML of the web page in a specified Frame
 *
 */
public class GetHTMLMessage extends DataMessage {

    @MessageField
    private long frameId;

    @MessageField
    private String html;

    public GetHTMLMessage(int uid) {
        super(uid);
    }

    public GetHTMLMessage(int uid, long frameId, String html) {
        super(uid);
        this.frameId = frameId;
        this.html = html;
    }

    public long getFrameId() {
        return frameId;
    }

    public String getHTML() {
        return html;
    }

    /**
     * Includes the whole html string, so the output grows with the page size.
     */
    @Override
    public String toString() {
        return "GetHTMLMessage" +
                "{type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                ", html='" + html + '\'' +
                '}';
    }
}
