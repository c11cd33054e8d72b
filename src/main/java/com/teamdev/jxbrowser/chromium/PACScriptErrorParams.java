package com.teamdev.jxbrowser.chromium;

/**
 * An error in the proxy auto-config script.
 */
public final class PACScriptErrorParams {
    public PACScriptErrorParams(int lineNumber, String errorText) {
    }
}
