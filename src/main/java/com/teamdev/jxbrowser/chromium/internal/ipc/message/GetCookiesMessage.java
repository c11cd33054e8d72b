/*
 * Pairs a URL with a cookies string, both String fields marked @MessageField; the class only
 * stores and returns them, so the format of the cookies string is not decided here.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to retrieve cookies for specified URL.
 *
 */
public class GetCookiesMessage extends DataMessage {

    @MessageField
    private String url;

    @MessageField
    private String cookies;

    public GetCookiesMessage(int uid) {
        super(uid);
    }

    /**
     * Takes its uid from MessageUIDGenerator.generate() instead of a parameter, then delegates to
     * the three-argument constructor.
     */
    public GetCookiesMessage(String url, String cookies) {
        this(MessageUIDGenerator.generate(), url, cookies);
    }

    public GetCookiesMessage(int uid, String url, String cookies) {
        super(uid);
        this.url = url;
        this.cookies = cookies;
    }

    public String getURL() {
        return url;
    }

    public String getCookies() {
        return cookies;
    }

    @Override
    public String toString() {
        return "GetCookiesMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", url='" + url + '\'' +
                ", cookies='" + cookies + '\'' +
                '}';
    }
}
