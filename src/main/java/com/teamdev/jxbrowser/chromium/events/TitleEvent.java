package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * The title of the page changed.
 */
public class TitleEvent extends BrowserEvent {
    public TitleEvent(Browser browser, String title) {
        super(browser);
    }
}
