/*
 * Supplies the library's two named java.util.logging loggers, created once when the class loads
 * and returned unchanged on every call.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.logging.Logger;

/**
 * The loggers of the library.
 */
public final class LoggerProvider {

    private static final Logger browserLogger = Logger.getLogger("com.teamdev.jxbrowser.chromium");
    /**
     * Its name sits below the browser logger's name, so by the logging hierarchy a level or
     * handler set on the browser logger also reaches it unless set here.
     */
    private static final Logger chromiumProcessLogger =
            Logger.getLogger("com.teamdev.jxbrowser.chromium.process");

    private LoggerProvider() {
    }

    public static Logger getBrowserLogger() {
        return browserLogger;
    }

    public static Logger getChromiumProcessLogger() {
        return chromiumProcessLogger;
    }
}
