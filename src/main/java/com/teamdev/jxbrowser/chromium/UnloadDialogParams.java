package com.teamdev.jxbrowser.chromium;

/**
 * Parameters of the dialog shown before a page unloads. isReload tells a reload apart from leaving
 * the page.
 */
public final class UnloadDialogParams {

    private final Browser browser;
    private final String message;
    private final boolean isReload;

    public UnloadDialogParams(Browser browser, String message, boolean isReload) {
        this.browser = browser;
        this.message = message;
        this.isReload = isReload;
    }

    /**
     * Gets browser instance.
     *
     * @return browser instance.
     */
    public final Browser getBrowser() {
        return browser;
    }

    /**
     * Gets the main message, explaining why the dialog is being displayed.
     */
    public final String getMessage() {
        return message;
    }

    /**
     * Whether dialog is being displayed before page reload.
     *
     * @return true if dialog is being displayed before page reload.
     */
    public final boolean isReload() {
        return isReload;
    }

    @Override
    public final String toString() {
        // The browser is left out of the text.
        return "UnloadDialogParams{" +
                "message='" + message + '\'' +
                ", isReload=" + isReload +
                '}';
    }
}
