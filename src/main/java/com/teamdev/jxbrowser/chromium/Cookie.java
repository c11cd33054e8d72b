package com.teamdev.jxbrowser.chromium;

/**
 * A cookie of the browser. Times are in microseconds; an expiration time of 0 marks a session
 * cookie.
 */
public interface Cookie {

    String getName();

    String getValue();

    String getDomain();

    String getPath();

    long getCreationTime();

    long getExpirationTime();

    boolean isSecure();

    boolean isHTTPOnly();

    boolean isSession();
}
