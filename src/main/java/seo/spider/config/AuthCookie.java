/*
 * Pairs an encoded URL string with an HttpCookie; both are set once in the constructor and only
 * read afterwards.
 */
package seo.spider.config;

import java.net.HttpCookie;

public class AuthCookie {
    
	private final String encodedUrl;
	private final HttpCookie cookie;

	public AuthCookie(String encodedUrl, HttpCookie cookie) {
		this.encodedUrl = encodedUrl;
		this.cookie = cookie;
	}

	public String getEncodedUrl() {
		return encodedUrl;
	}
	/**
	 * Returns the same encoded string as getEncodedUrl; no decoding happens here.
	 */
	public String getUrl() {
		return encodedUrl;
	}

	public HttpCookie getCookie() {
		return cookie;
	}

	@Override
	public String toString() {
		return "AuthCookie[mEncodedUrl=" + encodedUrl + ", mCookie=" + cookie + "]";
	}
}
