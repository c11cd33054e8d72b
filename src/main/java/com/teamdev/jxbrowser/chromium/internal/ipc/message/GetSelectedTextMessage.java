/*
 * Pairs a long frame id with a String of selected text for that frame. The uid-only constructor
 * leaves frameId 0 and selectedText null. The three-argument constructor sets both, and the
 * getters return them as stored.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetSelectedTextMessage extends DataMessage {
    @MessageField
    private long frameId;
    @MessageField
    private String selectedText;

    public GetSelectedTextMessage(int uid) {
        super(uid);
    }

    public GetSelectedTextMessage(int uid, long frameId, String selectedText) {
        super(uid);
        this.frameId = frameId;
        this.selectedText = selectedText;
    }

    public long getFrameId() {
        return frameId;
    }

    public String getSelectedText() {
        return selectedText;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetSelectedTextMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        sb.append(", frameId=").append(frameId);
        // The text is appended verbatim, with no escaping of quote characters. A null value prints
        // as the text null inside the quotes.
        sb.append(", selectedText='").append(selectedText).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
