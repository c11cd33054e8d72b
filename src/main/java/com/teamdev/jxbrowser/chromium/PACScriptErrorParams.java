package com.teamdev.jxbrowser.chromium;

/**
 * An error in the proxy auto-config script.
 */
public final class PACScriptErrorParams {
    private final int lineNumber;
    private final String errorText;

    public PACScriptErrorParams(int lineNumber, String errorText) {
        this.lineNumber = lineNumber;
        this.errorText = errorText;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getErrorText() {
        return errorText;
    }
}
