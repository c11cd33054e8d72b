package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.internal.LightWeightWidget;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The Swing component that shows a browser; its only child is the widget the page is painted
 * into.
 */
public class BrowserView extends JPanel {

    private final Browser browser;

    public BrowserView(Browser browser) {
        super(new BorderLayout());
        this.browser = browser;
        add(new LightWeightWidget(browser), BorderLayout.CENTER);
    }

    public Browser getBrowser() {
        return browser;
    }
}
