package com.teamdev.jxbrowser.chromium;

import java.awt.Rectangle;

/**
 * Shows the browser of a popup.
 */
public interface PopupContainer {

    void insertBrowser(Browser browser, Rectangle initialBounds);
}
