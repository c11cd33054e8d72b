/*
 * Adds the frame id and whether the frame is the main one to a browser load event; the start,
 * provisional, finish and failure events all build on it.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * A load event of one frame.
 */
public class FrameLoadEvent extends LoadEvent {
    private final long frameId;
    private final boolean mainFrame;

    public FrameLoadEvent(Browser browser, long frameId, boolean mainFrame) {
        super(browser);
        this.frameId = frameId;
        this.mainFrame = mainFrame;
    }

    public long getFrameId() {
        return frameId;
    }

    public boolean isMainFrame() {
        return mainFrame;
    }
}
