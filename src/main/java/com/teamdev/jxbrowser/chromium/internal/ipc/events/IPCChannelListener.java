package com.teamdev.jxbrowser.chromium.internal.ipc.events;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;

/**
 * Learns when channels are opened and closed by the Chromium process.
 */
public interface IPCChannelListener {

    void onChannelAdded(Channel channel);

    void onChannelRemoved(Channel channel);

    void onMainChannelAdded(Channel channel);

    void onMainChannelRemoved(Channel channel);
}
