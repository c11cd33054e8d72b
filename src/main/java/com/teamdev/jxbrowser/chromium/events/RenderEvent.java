package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.TerminationStatus;

/**
 * The render process of a browser was created, went away, or stopped or resumed responding.
 */
public class RenderEvent extends BrowserEvent {
    public RenderEvent(Browser browser) {
        super(browser);
    }

    public RenderEvent(Browser browser, int errorCode, TerminationStatus terminationStatus) {
        super(browser);
    }
}
