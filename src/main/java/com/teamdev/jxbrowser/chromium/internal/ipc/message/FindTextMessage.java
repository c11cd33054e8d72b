package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Searches the page for text; the result comes back in OnSearchComplete with the same request id.
 */
public class FindTextMessage extends DataMessage {
    @MessageField
    private int requestId;
    @MessageField
    private String text;
    @MessageField
    private boolean forward;
    @MessageField
    private boolean matchCase;
    @MessageField
    private boolean findNext;

    public FindTextMessage(int uid) {
        super(uid);
    }

    public FindTextMessage(int uid, int requestId, String text, boolean forward, boolean matchCase,
            boolean findNext) {
        super(uid);
        this.requestId = requestId;
        this.text = text;
        this.forward = forward;
        this.matchCase = matchCase;
        this.findNext = findNext;
    }
}
