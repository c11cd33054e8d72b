/*
 * Carries a network delegate setting for one browser context: an int context id and a
 * disableMessages flag.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetNetworkDelegateConfigMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private boolean disableMessages;

    public SetNetworkDelegateConfigMessage(int uid) {
        super(uid);
    }

    /**
     * The getters are declared flag first, the reverse of constructor order, but each returns only
     * its own field; a uid-only instance holds context 0 with messages not disabled.
     */
    public SetNetworkDelegateConfigMessage(int uid, int browserContextId, boolean disableMessages) {
        super(uid);
        this.browserContextId = browserContextId;
        this.disableMessages = disableMessages;
    }

    public boolean isDisableMessages() {
        return disableMessages;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    @Override
    public String toString() {
        return "SetNetworkDelegateConfigMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", disableMessages=" + disableMessages +
                '}';
    }
}
