package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSContext;

/**
 * A script context of a frame was created or destroyed.
 */
public class ScriptContextEvent extends BrowserEvent {
    public ScriptContextEvent(Browser browser, JSContext context) {
        super(browser);
    }
}
