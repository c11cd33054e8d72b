/*
 * Pairs a long frame id with a String of selected HTML for that frame. The uid-only constructor
 * leaves frameId 0 and selectedHTML null. The three-argument constructor sets both, and the
 * getters return them as stored.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetSelectedHTMLMessage extends DataMessage {
    @MessageField
    private long frameId;
    @MessageField
    private String selectedHTML;

    public GetSelectedHTMLMessage(int uid) {
        super(uid);
    }

    public GetSelectedHTMLMessage(int uid, long frameId, String selectedHTML) {
        super(uid);
        this.frameId = frameId;
        this.selectedHTML = selectedHTML;
    }

    public long getFrameId() {
        return frameId;
    }

    public String getSelectedHTML() {
        return selectedHTML;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetSelectedHTMLMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        sb.append(", frameId=").append(frameId);
        // The HTML is appended verbatim, with no escaping of quote characters. A null value prints
        // as the text null inside the quotes.
        sb.append(", selectedHTML='").append(selectedHTML).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
