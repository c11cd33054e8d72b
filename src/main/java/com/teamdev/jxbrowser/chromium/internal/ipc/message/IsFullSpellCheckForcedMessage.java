package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether full spell checking is forced in a browser context.
 */
public class IsFullSpellCheckForcedMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private boolean forced;

    public IsFullSpellCheckForcedMessage(int uid) {
        super(uid);
    }

    public IsFullSpellCheckForcedMessage(int uid, int browserContextId) {
        super(uid);
        this.browserContextId = browserContextId;
    }

    public boolean isForced() {
        return forced;
    }
}
