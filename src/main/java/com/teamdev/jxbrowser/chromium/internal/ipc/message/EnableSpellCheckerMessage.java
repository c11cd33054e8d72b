package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Switches the spell checker of a browser context on or off.
 */
public class EnableSpellCheckerMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private boolean enabled;

    public EnableSpellCheckerMessage(int uid) {
        super(uid);
    }

    public EnableSpellCheckerMessage(int uid, int browserContextId, boolean enabled) {
        super(uid);
        this.browserContextId = browserContextId;
        this.enabled = enabled;
    }
}
