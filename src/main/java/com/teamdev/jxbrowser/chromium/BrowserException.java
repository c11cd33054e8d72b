package com.teamdev.jxbrowser.chromium;

/**
 * Thrown when a browser cannot do what was asked, such as loading its first page.
 */
public class BrowserException extends RuntimeException {

    public BrowserException(String message) {
        super(message);
    }
}
