/*
 * Carries one authentication prompt: the dialog id and browser context, the URL, host, port,
 * scheme and realm of the challenge, a proxy flag, and a username and password. All ten values are
 * set together by the full constructor, or left at their defaults by the uid-only one. They are
 * read back through getters, since the class has no setters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRunAuthDialogMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private int dialogId;
    @MessageField
    private String url;
    /**
     * Kept as a plain int separate from host and url; nothing here checks that it lies within 0 to
     * 65535.
     */
    @MessageField
    private int port;
    @MessageField
    private String host;
    @MessageField
    private String scheme;
    @MessageField
    private String realm;
    @MessageField
    private boolean isProxy;
    @MessageField
    private String username;
    @MessageField
    private String password;

    public OnRunAuthDialogMessage(int uid) {
        super(uid);
    }

    /**
     * The argument order differs from the getter order: port comes right after url and before
     * host, so callers must follow this list, not the getters.
     */
    public OnRunAuthDialogMessage(int uid, int browserContextId, int dialogId, String url, int port,
                                  String host, String scheme, String realm, boolean isProxy,
                                  String username, String password) {
        super(uid);
        this.browserContextId = browserContextId;
        this.dialogId = dialogId;
        this.url = url;
        this.port = port;
        this.host = host;
        this.scheme = scheme;
        this.realm = realm;
        this.isProxy = isProxy;
        this.username = username;
        this.password = password;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public int getDialogID() {
        return dialogId;
    }

    public String getURL() {
        return url;
    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    public String getScheme() {
        return scheme;
    }

    public String getRealm() {
        return realm;
    }

    public boolean isProxy() {
        return isProxy;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * A non-null password, even an empty one, prints as ***, while a null one prints as 'null';
     * the username is printed in full.
     */
    @Override
    public String toString() {
        // The password is masked so it does not end up in logs.
        return "OnRunAuthDialogMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", browserContextId=" + browserContextId +
               ", dialogId=" + dialogId +
               ", url='" + url + '\'' +
               ", port=" + port +
               ", host='" + host + '\'' +
               ", scheme='" + scheme + '\'' +
               ", realm='" + realm + '\'' +
               ", isProxy=" + isProxy +
               ", username='" + username + '\'' +
               ", password='" + (password != null ? "***" : null) + '\'' +
               '}';
    }
}
