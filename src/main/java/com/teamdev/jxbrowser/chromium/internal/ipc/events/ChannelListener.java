package com.teamdev.jxbrowser.chromium.internal.ipc.events;

import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;

/**
 * Receives the messages arriving on a channel, on the thread that delivers them.
 */
public interface ChannelListener {

    void onMessageReceived(Message message);
}
