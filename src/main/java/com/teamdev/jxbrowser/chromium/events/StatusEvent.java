package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * The status text of the page changed.
 */
public class StatusEvent extends BrowserEvent {
    private final String text;

    public StatusEvent(Browser browser, String text) {
        super(browser);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
