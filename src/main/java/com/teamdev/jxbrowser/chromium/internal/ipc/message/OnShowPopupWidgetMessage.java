package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.awt.Rectangle;

/**
 * Asks to show a popup widget (such as a select list) on its own channel.
 */
public class OnShowPopupWidgetMessage extends DataMessage {
    @MessageField
    private int channelId;
    @MessageField
    private Rectangle popupBounds;

    public OnShowPopupWidgetMessage(int uid) {
        super(uid);
    }

    public int getChannelId() {
        return channelId;
    }

    public Rectangle getPopupBounds() {
        return popupBounds;
    }
}
