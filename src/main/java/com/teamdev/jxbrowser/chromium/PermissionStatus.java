package com.teamdev.jxbrowser.chromium;

/**
 * The answer to a permission request, in the engine's numbering.
 */
public enum PermissionStatus {
    GRANTED(0), DENIED(1);

    private final int value;

    PermissionStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
