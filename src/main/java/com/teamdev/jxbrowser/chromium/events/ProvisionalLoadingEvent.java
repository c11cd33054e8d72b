package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * A frame committed the load of a URL.
 */
public class ProvisionalLoadingEvent extends FrameLoadEvent {
    public ProvisionalLoadingEvent(Browser browser, long frameId, boolean mainFrame, String url) {
        super(browser, frameId, mainFrame);
    }
}
