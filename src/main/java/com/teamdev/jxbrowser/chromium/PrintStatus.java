package com.teamdev.jxbrowser.chromium;

/**
 * The answers of a {@link PrintHandler}.
 */
public final class PrintStatus {

    public static final boolean CANCEL = false;

    private PrintStatus() {
    }
}
