package com.teamdev.jxbrowser.chromium;

/**
 * HTTP status codes a protocol handler can answer with.
 */
public enum HttpStatus {
    OK(200), MOVED_PERMANENTLY(301), FOUND(302), NOT_MODIFIED(304), BAD_REQUEST(400),
    FORBIDDEN(403), NOT_FOUND(404), INTERNAL_SERVER_ERROR(500);

    private final int value;

    HttpStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
