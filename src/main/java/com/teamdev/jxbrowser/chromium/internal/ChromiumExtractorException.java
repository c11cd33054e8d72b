package com.teamdev.jxbrowser.chromium.internal;

/**
 * Thrown when the Chromium binaries cannot be put in place.
 */
public class ChromiumExtractorException extends RuntimeException {

    public ChromiumExtractorException(String message, Throwable cause) {
        super(message, cause);
    }
}
