/*
 * Pairs a parsed HttpCookie with the raw Set-Cookie string it came from, so the cookie manager can
 * filter by cookie name and still pass on the original string.
 */
package seo.spider.spider;

import java.net.HttpCookie;

class CookieEntry {
    private final HttpCookie cookie;
    private final String source;

    CookieEntry(HttpCookie cookie, String source) {
        this.cookie = cookie;
        this.source = source;
    }

    public HttpCookie getCookie() {
        return cookie;
    }

    public String getSource() {
        return source;
    }
}
