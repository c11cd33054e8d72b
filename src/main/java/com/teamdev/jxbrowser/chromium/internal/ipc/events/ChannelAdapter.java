package com.teamdev.jxbrowser.chromium.internal.ipc.events;

import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;

/**
 * A channel listener that ignores every message.
 */
public class ChannelAdapter implements ChannelListener {

    @Override
    public void onMessageReceived(Message message) {
    }
}
