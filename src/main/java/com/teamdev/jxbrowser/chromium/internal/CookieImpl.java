/*
 * Holds one immutable cookie whose fields are fixed at construction. The constructor is private,
 * so the validating create factory is the only way to build one. Times are kept in microseconds as
 * given. Whether the cookie is a session cookie is derived once from the expiration time rather
 * than passed in.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.Cookie;

/**
 * Default implementation of the {@link Cookie} interface.
 */
public class CookieImpl implements Cookie {
    private final String name;
    private final String value;
    private final String domain;
    private final String path;
    /**
     * Both times are in microseconds and never negative, as create enforces.
     */
    private final long creationTime;
    private final long expirationTime;
    private final boolean secure;
    private final boolean httpOnly;
    private final boolean session;

    /**
     * Rejects a null name or value, a null or empty path, and negative times. Zero is accepted for
     * both times. Domain is not checked and is stored as given, and an empty name or value also
     * passes.
     */
    public static Cookie create(String name,
                                String value,
                                String domain,
                                String path,
                                long creationTimeInMicroseconds,
                                long expirationTimeInMicroseconds,
                                boolean secure,
                                boolean httpOnly) {
        if (name == null) {
            throw new IllegalArgumentException("The name parameter cannot be null.");
        }
        if (value == null) {
            throw new IllegalArgumentException("The value parameter cannot be null.");
        }
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("The path parameter cannot be null or empty string.");
        }
        if (creationTimeInMicroseconds < 0) {
            throw new IllegalArgumentException(
                    "The creationTimeInMicroseconds parameter cannot be negative.");
        }
        if (expirationTimeInMicroseconds < 0) {
            throw new IllegalArgumentException(
                    "The expirationTimeInMicroseconds parameter cannot be negative.");
        }
        // The times are passed straight through without unit conversion, so they stay in
        // microseconds.
        return new CookieImpl(name, value, domain, path, creationTimeInMicroseconds, expirationTimeInMicroseconds, secure, httpOnly);
    }

    private CookieImpl(String name,
                       String value,
                       String domain,
                       String path,
                       long creationTime,
                       long expirationTime,
                       boolean secure,
                       boolean httpOnly) {
        this.name = name;
        this.value = value;
        this.domain = domain;
        this.path = path;
        this.creationTime = creationTime;
        this.expirationTime = expirationTime;
        this.secure = secure;
        this.httpOnly = httpOnly;
        // A zero expiration marks a session cookie: create with expiration 0 gives isSession true,
        // while expiration 5 gives false. Because the field is final and set only here, session
        // and expirationTime cannot disagree.
        this.session = (expirationTime == 0L);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String getDomain() {
        return this.domain;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    /**
     * @return the creation time in microseconds.
     */
    @Override
    public long getCreationTime() {
        return this.creationTime;
    }

    /**
     * @return the expiration time in microseconds, or 0 for a session cookie.
     */
    @Override
    public long getExpirationTime() {
        return this.expirationTime;
    }

    @Override
    public boolean isSecure() {
        return this.secure;
    }

    @Override
    public boolean isHTTPOnly() {
        return this.httpOnly;
    }

    @Override
    public boolean isSession() {
        return this.session;
    }

    @Override
    public String toString() {
        // Prints every field, including the value. Name, value, domain and path are wrapped in
        // single quotes; a null domain prints as null inside the quotes.
        return new StringBuilder()
                .append("CookieImpl{name='").append(this.name).append('\'')
                .append(", value='").append(this.value).append('\'')
                .append(", domain='").append(this.domain).append('\'')
                .append(", path='").append(this.path).append('\'')
                .append(", creationTime=").append(this.creationTime)
                .append(", expirationTime=").append(this.expirationTime)
                .append(", secure=").append(this.secure)
                .append(", httpOnly=").append(this.httpOnly)
                .append(", session=").append(this.session)
                .append('}').toString();
    }
}
