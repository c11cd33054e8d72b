/*
 * Describes a client certificate choice to make: the host and port asking, whether it is a proxy,
 * and the candidate certificates packed into one String. Every field is read-only.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks to choose a client certificate.
 */
public class OnSelectClientCertificateMessage extends DataMessage {
    /**
     * An int that tells this dialog apart from other dialogs.
     */
    @MessageField
    private int dialogID;
    @MessageField
    private String hostPort;
    @MessageField
    private boolean proxy;
    @MessageField
    private String certificates;

    public OnSelectClientCertificateMessage(int uid) {
        super(uid);
    }

    public int getDialogID() {
        return dialogID;
    }

    public String getHostPort() {
        return hostPort;
    }

    public boolean isProxy() {
        return proxy;
    }

    public String getCertificates() {
        return certificates;
    }
}
