/*
 * Disposes the popup browser when its dialog window is closing, and the browser's dispose listener
 * then disposes the dialog. It holds the container alongside the browser.
 */
package seo.spider.configwindows.authentication;

import com.teamdev.jxbrowser.chromium.Browser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PopupWindowListener extends WindowAdapter {

    final Browser browser;
    final BrowserPopupContainer container;

    PopupWindowListener(final BrowserPopupContainer container, final Browser browser) {
        this.container = container;
        this.browser = browser;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        browser.dispose();
    }
}
