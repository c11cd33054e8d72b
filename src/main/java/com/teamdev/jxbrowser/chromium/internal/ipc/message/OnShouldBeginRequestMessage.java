/*
 * Carries one load query for a URL in a browser context, with its method and a resource type
 * number. The reply travels back in the same object through the cancel flag that a handler sets.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether a resource may be loaded; cancel stops it.
 */
public class OnShouldBeginRequestMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private int resourceType;
    /**
     * Defaults to false, which lets the load go on unless setCancel(true) is called.
     */
    @MessageField
    private boolean cancel;

    public OnShouldBeginRequestMessage(int uid) {
        super(uid);
    }

    /**
     * Leaves cancel at false, unlike the cookie messages, whose full constructors take the answer
     * as well.
     */
    public OnShouldBeginRequestMessage(int uid, int browserContextId, String url, String method,
            int resourceType) {
        super(uid);
        this.browserContextId = browserContextId;
        this.url = url;
        this.method = method;
        this.resourceType = resourceType;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getResourceType() {
        return resourceType;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
