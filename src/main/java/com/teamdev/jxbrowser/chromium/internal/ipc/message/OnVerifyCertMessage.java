/*
 * Hands over a host name and its certificate data for checking. The handler writes a result code
 * and result flags back into the same object.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks to verify a server certificate; the result code and flags can be replaced.
 */
public class OnVerifyCertMessage extends DataMessage {
    @MessageField
    private String hostName;
    @MessageField
    private String certData;
    /**
     * Write-only here: setResultCode changes it but no getter exists, while resultFlags can also
     * be read first.
     */
    @MessageField
    private int resultCode;
    @MessageField
    private int resultFlags;

    public OnVerifyCertMessage(int uid) {
        super(uid);
    }

    public String getHostName() {
        return hostName;
    }

    public String getCertData() {
        return certData;
    }

    public int getResultFlags() {
        return resultFlags;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultFlags(int resultFlags) {
        this.resultFlags = resultFlags;
    }
}
