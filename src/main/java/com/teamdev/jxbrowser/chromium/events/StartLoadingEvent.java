/*
 * Reports a frame starting to load; the parent frame id, the URL and the error-page flag are
 * accepted but not kept.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * A frame started loading a URL.
 */
public class StartLoadingEvent extends FrameLoadEvent {
    public StartLoadingEvent(Browser browser, long frameId, long parentFrameId, boolean mainFrame,
                             String validatedURL, boolean errorPage) {
        super(browser, frameId, mainFrame);
    }
}
