/*
 * Reports a finished frame load with its validated URL, which toString prints along with the frame
 * fields from the base class.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * A frame finished loading; the URL is the one finally loaded, after redirects.
 */
public class FinishLoadingEvent extends FrameLoadEvent {
    private final String validatedURL;

    public FinishLoadingEvent(Browser browser, long frameId, boolean mainFrame,
                              String validatedURL) {
        super(browser, frameId, mainFrame);
        this.validatedURL = validatedURL;
    }

    public String getValidatedURL() {
        return validatedURL;
    }

    @Override
    public String toString() {
        // The output looks like FinishLoadingEvent{frameId=2, mainFrame=false, validatedURL='a'}.
        return "FinishLoadingEvent{frameId=" + getFrameId() + ", mainFrame=" + isMainFrame()
                + ", validatedURL='" + validatedURL + "'}";
    }
}
