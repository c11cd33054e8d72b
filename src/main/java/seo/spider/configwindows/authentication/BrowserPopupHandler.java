/*
 * Gives every popup request from the login browser a new container that shows it in a dialog over
 * the given parent, whatever the popup parameters are.
 */
package seo.spider.configwindows.authentication;

import com.teamdev.jxbrowser.chromium.PopupContainer;
import com.teamdev.jxbrowser.chromium.PopupHandler;
import com.teamdev.jxbrowser.chromium.PopupParams;

import java.awt.Component;

class BrowserPopupHandler implements PopupHandler {

    private final Component parent;

    BrowserPopupHandler(final Component parent) {
        this.parent = parent;
    }

    @Override
    public PopupContainer handlePopup(final PopupParams params) {
        return new BrowserPopupContainer(parent);
    }
}
