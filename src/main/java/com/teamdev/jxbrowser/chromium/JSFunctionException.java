package com.teamdev.jxbrowser.chromium;

/**
 * Thrown when a JavaScript function called from Java throws.
 */
public class JSFunctionException extends RuntimeException {

    public JSFunctionException(String message) {
        super(message);
    }
}
