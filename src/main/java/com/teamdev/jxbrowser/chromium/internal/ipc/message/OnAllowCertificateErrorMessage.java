/*
 * Brings a callback id, the URL, the certificate text, an int error code and a resource type.
 * There is no constructor that takes values and there are no setters, so all of them come from
 * deserialize.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether to go on despite a certificate error.
 */
public class OnAllowCertificateErrorMessage extends DataMessage {
    @MessageField
    private int callbackID;
    @MessageField
    private String url;
    @MessageField
    private String cert;
    @MessageField
    private int certError;
    @MessageField
    private int resourceType;

    /**
     * The only constructor, the one MessageType.create calls.
     */
    public OnAllowCertificateErrorMessage(int uid) {
        super(uid);
    }

    public int getCallbackID() {
        return callbackID;
    }

    public String getURL() {
        return url;
    }

    public String getCert() {
        return cert;
    }

    public int getCertError() {
        return certError;
    }

    public int getResourceType() {
        return resourceType;
    }
}
