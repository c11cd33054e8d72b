/*
 * Carries only a browser context id, read through one getter; the UID-only constructor leaves it
 * at 0, so a context id of 0 looks the same as one never filled in.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnNetworkDelegateReadyMessage extends DataMessage {

    @MessageField
    private int browserContextId;

    public OnNetworkDelegateReadyMessage(int UID) {
        super(UID);
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnNetworkDelegateReadyMessage{")
                .append("type=").append(getType())
                .append(", uid=").append(getUID())
                .append(", browserContextId=").append(browserContextId)
                .append('}').toString();
    }
}
