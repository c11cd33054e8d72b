package com.teamdev.jxbrowser.chromium;

/**
 * Grants or denies the permissions pages ask for.
 */
public interface PermissionHandler {

    PermissionStatus onRequestPermission(PermissionRequest request);
}
