/*
 * Brings a proxied request's ids, URL, method, original headers, and proxy details: bypass flag,
 * PAC script flag, host, port and an int scheme code. The handler may set replacement header text.
 * Only the uid-only constructor exists, so the incoming fields come from deserialize.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks about the headers sent to a proxy; overrideHeaders replaces them when set.
 */
public class OnBeforeSendProxyHeadersMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private long requestId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private String originalHeaders;
    /**
     * Has a setter but no getter, so this side only writes it; it stays null unless set.
     */
    @MessageField
    private String overrideHeaders;
    @MessageField
    private boolean didProxyBypass;
    @MessageField
    private boolean didUsePacScript;
    @MessageField
    private String host;
    @MessageField
    private int port;
    /**
     * An int code passed through as is; its meaning is not given here.
     */
    @MessageField
    private int schema;

    public OnBeforeSendProxyHeadersMessage(int uid) {
        super(uid);
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getOriginalHeaders() {
        return originalHeaders;
    }

    public boolean isDidProxyBypass() {
        return didProxyBypass;
    }

    public boolean isDidUsePacScript() {
        return didUsePacScript;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getSchema() {
        return schema;
    }

    /**
     * Stores the text as given; null leaves the field with no replacement.
     */
    public void setOverrideHeaders(String overrideHeaders) {
        this.overrideHeaders = overrideHeaders;
    }
}
