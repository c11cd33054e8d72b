package com.teamdev.jxbrowser.chromium;

/**
 * How a request ended, in the engine's numbering.
 */
public enum RequestStatus {
    SUCCESS, IO_PENDING, CANCELED, FAILED;

    public int getValue() {
        return ordinal();
    }

    public static RequestStatus valueOf(int value) {
        return values()[value];
    }
}
