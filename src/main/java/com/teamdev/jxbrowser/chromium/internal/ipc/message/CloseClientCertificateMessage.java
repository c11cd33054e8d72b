/*
 * Identifies a client-certificate dialog by id, together with the index of the chosen certificate;
 * both values are fixed at construction and then only read through the getters and toString.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class CloseClientCertificateMessage extends DataMessage {

    @MessageField
    private int dialogId;
    @MessageField
    private int certificateIndex;

    public CloseClientCertificateMessage(int uid) {
        super(uid);
    }

    /**
     * certificateIndex is stored unchecked, so any int, negatives included, is kept exactly as
     * given.
     */
    public CloseClientCertificateMessage(int uid, int dialogId, int certificateIndex) {
        super(uid);
        this.dialogId = dialogId;
        this.certificateIndex = certificateIndex;
    }

    public int getDialogID() {
        return dialogId;
    }

    public int getCertificateIndex() {
        return certificateIndex;
    }

    @Override
    public String toString() {
        return "CloseClientCertificateMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", dialogId=" + dialogId +
                ", certificateIndex=" + certificateIndex +
                '}';
    }
}
