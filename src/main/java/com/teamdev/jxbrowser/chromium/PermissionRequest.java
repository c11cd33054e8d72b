package com.teamdev.jxbrowser.chromium;

/**
 * A permission a page at a URL asks for.
 */
public final class PermissionRequest {
    private final PermissionType type;
    private final String url;

    public PermissionRequest(PermissionType type, String url) {
        this.type = type;
        this.url = url;
    }

    public PermissionType getPermissionType() {
        return type;
    }

    public String getURL() {
        return url;
    }
}
