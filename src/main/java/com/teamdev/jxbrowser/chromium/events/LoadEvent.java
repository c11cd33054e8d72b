package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * A load event of a browser's page.
 */
public class LoadEvent extends BrowserEvent {

    public LoadEvent(Browser browser) {
        super(browser);
    }
}
