/*
 * Declares the cookie operations of a browser context: reading all cookies or those for one URL,
 * deleting one or all, setting persistent or session cookies, and saving.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * The cookies of a browser context.
 */
public interface CookieStorage {

    List<Cookie> getAllCookies();

    List<Cookie> getAllCookies(String url);

    boolean delete(Cookie cookie);

    int deleteAll();

    /**
     * The expiration time is given in microseconds, matching the units Cookie reports.
     */
    boolean setCookie(String url, String name, String value, String domain, String path,
                      long expirationTimeInMicroseconds, boolean secure, boolean httpOnly);

    /**
     * Unlike setCookie it takes no expiration time, which is what marks the cookie as a session
     * cookie.
     */
    boolean setSessionCookie(String url, String name, String value, String domain, String path,
                             boolean secure, boolean httpOnly);

    void save();
}
