/*
 * Brings the context id, request id, URL, method, response code and target location of a redirect.
 * Every field is set either through the seven-argument constructor or by deserialize; there are no
 * setters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Tells that a request is about to be redirected.
 */
public class OnBeforeRedirectMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private long requestId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    /**
     * An int code passed through unchanged; this class does not check its range.
     */
    @MessageField
    private int responseCode;
    @MessageField
    private String newLocation;

    public OnBeforeRedirectMessage(int uid) {
        super(uid);
    }

    /**
     * Fills every field, so a message built here needs no deserialize to be read.
     */
    public OnBeforeRedirectMessage(int uid, int browserContextId, long requestId, String url,
            String method, int responseCode, String newLocation) {
        super(uid);
        this.browserContextId = browserContextId;
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.responseCode = responseCode;
        this.newLocation = newLocation;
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

    public int getResponseCode() {
        return responseCode;
    }

    public String getNewLocation() {
        return newLocation;
    }
}
