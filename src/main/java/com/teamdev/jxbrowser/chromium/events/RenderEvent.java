package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.TerminationStatus;

/**
 * The render process of a browser was created, went away, or stopped or resumed responding.
 */
public class RenderEvent extends BrowserEvent {
    private final int errorCode;
    private final TerminationStatus terminationStatus;

    public RenderEvent(Browser browser) {
        this(browser, 0, null);
    }

    public RenderEvent(Browser browser, int errorCode, TerminationStatus terminationStatus) {
        super(browser);
        this.errorCode = errorCode;
        this.terminationStatus = terminationStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public TerminationStatus getTerminationStatus() {
        return terminationStatus;
    }
}
