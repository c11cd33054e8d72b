/*
 * Brings the channel id and the java.awt.Rectangle starting bounds of a new browser. There is no
 * constructor that takes values, so both come from deserialize.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.awt.Rectangle;

/**
 * Announces a popup browser created on its own channel.
 */
public class OnAddNewContentsMessage extends DataMessage {
    @MessageField
    private int channelId;
    @MessageField
    private Rectangle initialBounds;

    public OnAddNewContentsMessage(int uid) {
        super(uid);
    }

    public int getChannelId() {
        return channelId;
    }

    public Rectangle getInitialBounds() {
        return initialBounds;
    }
}
