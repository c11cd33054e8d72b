/*
 * Carries one cookie-store query for a URL in a browser context, and the same object returns the
 * verdict. A handler reads the URL and the cookies, then writes its decision with
 * setCanSetCookies.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether the cookies a response sets may be stored.
 */
public class OnCanSetCookiesMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private String url;
    @MessageField
    private String cookies;
    /**
     * With the uid-only constructor this stays false until setCanSetCookies runs.
     */
    @MessageField
    private boolean canSetCookies;

    public OnCanSetCookiesMessage(int uid) {
        super(uid);
    }

    /**
     * Sets all four fields, including a verdict that may already be decided, so one constructor
     * serves both the query and its answer.
     */
    public OnCanSetCookiesMessage(int uid, int browserContextId, String url, String cookies,
            boolean canSetCookies) {
        super(uid);
        this.browserContextId = browserContextId;
        this.url = url;
        this.cookies = cookies;
        this.canSetCookies = canSetCookies;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getURL() {
        return url;
    }

    public String getCookies() {
        return cookies;
    }

    public boolean isCanSetCookies() {
        return canSetCookies;
    }

    public void setCanSetCookies(boolean canSetCookies) {
        this.canSetCookies = canSetCookies;
    }
}
