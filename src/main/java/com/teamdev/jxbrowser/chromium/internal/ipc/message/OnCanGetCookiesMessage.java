/*
 * Carries one cookie-read query for a URL in a browser context, and the same object carries the
 * answer back. A handler reads the URL and the cookies, then records its decision with
 * setCanGetCookies.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether the cookies may be sent with a request to the URL.
 */
public class OnCanGetCookiesMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private String url;
    @MessageField
    private String cookies;
    /**
     * This is the answer field. With the uid-only constructor it stays false until a handler sets
     * it.
     */
    @MessageField
    private boolean canGetCookies;

    public OnCanGetCookiesMessage(int uid) {
        super(uid);
    }

    /**
     * Fills every field at once, including the answer, so an already answered message can be built
     * with one call.
     */
    public OnCanGetCookiesMessage(int uid, int browserContextId, String url, String cookies,
            boolean canGetCookies) {
        super(uid);
        this.browserContextId = browserContextId;
        this.url = url;
        this.cookies = cookies;
        this.canGetCookies = canGetCookies;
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

    public boolean isCanGetCookies() {
        return canGetCookies;
    }

    public void setCanGetCookies(boolean canGetCookies) {
        this.canGetCookies = canGetCookies;
    }
}
