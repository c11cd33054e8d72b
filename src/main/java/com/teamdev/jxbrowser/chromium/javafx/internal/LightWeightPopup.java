/*
 * Opens a page's popup as a JavaFX Popup anchored to its owner view. show looks up the channel for
 * the stored id through the owner's IPC and builds a new view on that channel, sized to the
 * bounds. It places the popup at the bounds' origin, converted from the owner's local coordinates
 * to screen coordinates.
 */
package com.teamdev.jxbrowser.chromium.javafx.internal;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.ChannelType;

import java.awt.Rectangle;

import javafx.geometry.Point2D;
import javafx.stage.Popup;

/**
 * A popup widget of a page (such as an open select list), shown in its own view over the page.
 */
final class LightWeightPopup {

    private final LightWeightWidgetView owner;
    private final int channelId;
    private final Rectangle bounds;

    LightWeightPopup(LightWeightWidgetView owner, int channelId, Rectangle bounds) {
        this.owner = owner;
        this.channelId = channelId;
        this.bounds = bounds;
    }

    void show() {
        Channel channel = owner.getIPC().getChannel(channelId, ChannelType.Browser);
        // Without a channel there is nothing to render, and without a scene the owner has no
        // screen position, so show returns without opening anything.
        if (channel == null || owner.getScene() == null) {
            return;
        }
        LightWeightWidgetView view = new LightWeightWidgetView(owner.getIPC(), channel);
        view.setWidth(bounds.width);
        view.setHeight(bounds.height);
        Popup popup = new Popup();
        popup.getContent().add(view);
        Point2D origin = owner.localToScreen(bounds.x, bounds.y);
        // Auto-hide makes JavaFX close the popup when it loses focus, for example after a click
        // outside it.
        popup.setAutoHide(true);
        popup.show(owner, origin.getX(), origin.getY());
    }
}
