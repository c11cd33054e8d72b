package com.teamdev.jxbrowser.chromium;

/**
 * A permission a page at a URL asks for.
 */
public final class PermissionRequest {
    public PermissionRequest(PermissionType type, String url) {
    }
}
