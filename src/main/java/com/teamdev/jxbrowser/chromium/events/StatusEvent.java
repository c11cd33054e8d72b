package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * The status text of the page changed.
 */
public class StatusEvent extends BrowserEvent {
    public StatusEvent(Browser browser, String text) {
        super(browser);
    }
}
