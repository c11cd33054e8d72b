/*
 * Holds the fixed facts of an authentication challenge (URL, host, port, whether it comes from a
 * proxy, scheme and realm) alongside two mutable credentials that the delegate fills in and the
 * caller reads back afterwards.
 */
package com.teamdev.jxbrowser.chromium;

/**
 * Describes an authentication challenge (server or proxy). The delegate answers it by setting the
 * user name and password.
 */
public final class AuthRequiredParams {
    /**
     * The six challenge fields are final and set once by the constructor; only the credentials
     * change after construction.
     */
    private final String url;
    private final String host;
    private final int port;
    private final boolean proxy;
    private final String scheme;
    private final String realm;
    /**
     * Credentials start as empty strings rather than null, so a delegate that sets nothing leaves
     * the caller reading "" for both.
     */
    private String username = "";
    private String password = "";

    public AuthRequiredParams(String url, String host, int port, boolean proxy, String scheme,
                              String realm) {
        this.url = url;
        this.host = host;
        this.port = port;
        this.proxy = proxy;
        this.scheme = scheme;
        this.realm = realm;
    }

    public String getURL() {
        return url;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isProxy() {
        return proxy;
    }

    public String getScheme() {
        return scheme;
    }

    public String getRealm() {
        return realm;
    }

    public String getUsername() {
        return username;
    }

    /**
     * No check is made here, so null or empty values are stored as given.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
