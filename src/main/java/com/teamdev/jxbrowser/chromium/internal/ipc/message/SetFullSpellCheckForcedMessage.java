/*
 * Carries a forced flag for full spell checking, bound to one browser context by its int id.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetFullSpellCheckForcedMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private boolean forced;

    public SetFullSpellCheckForcedMessage(int uid) {
        super(uid);
    }

    /**
     * Arguments follow field order, context id first and flag second; the uid-only constructor
     * leaves the id at 0 and the flag false.
     */
    public SetFullSpellCheckForcedMessage(int uid, int browserContextId, boolean forced) {
        super(uid);
        this.browserContextId = browserContextId;
        this.forced = forced;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public boolean isForced() {
        return forced;
    }

    @Override
    public String toString() {
        return "SetFullSpellCheckForcedMessage{type=" + getType() + ", uid=" + getUID() +
                ", browserContextId=" + browserContextId + ", forced=" + forced + '}';
    }
}
