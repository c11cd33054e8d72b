package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether the spell checker of a browser context is on.
 */
public class IsSpellCheckerEnabledMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private boolean enabled;

    public IsSpellCheckerEnabledMessage(int uid) {
        super(uid);
    }

    public IsSpellCheckerEnabledMessage(int uid, int browserContextId) {
        super(uid);
        this.browserContextId = browserContextId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
