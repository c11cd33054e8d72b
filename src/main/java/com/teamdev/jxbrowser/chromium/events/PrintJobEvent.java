package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * A print job finished, successfully or not.
 */
public class PrintJobEvent extends BrowserEvent {
    public PrintJobEvent(Browser browser, boolean success) {
        super(browser);
    }
}
