package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * A frame started loading a URL.
 */
public class StartLoadingEvent extends FrameLoadEvent {
    private final long parentFrameId;
    private final String validatedURL;
    private final boolean errorPage;

    public StartLoadingEvent(Browser browser, long frameId, long parentFrameId, boolean mainFrame,
                             String validatedURL, boolean errorPage) {
        super(browser, frameId, mainFrame);
        this.parentFrameId = parentFrameId;
        this.validatedURL = validatedURL;
        this.errorPage = errorPage;
    }

    public long getParentFrameId() {
        return parentFrameId;
    }

    public String getValidatedURL() {
        return validatedURL;
    }

    public boolean isErrorPage() {
        return errorPage;
    }
}
