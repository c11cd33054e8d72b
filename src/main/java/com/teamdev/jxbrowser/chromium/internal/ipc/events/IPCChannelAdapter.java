/*
 * Gives empty bodies for all four channel events, so a listener such as the one in IPC.waitChannel
 * overrides only the event it needs.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.events;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;

/**
 * An IPC channel listener that ignores every event.
 */
public class IPCChannelAdapter implements IPCChannelListener {

    @Override
    public void onChannelAdded(Channel channel) {
    }

    @Override
    public void onChannelRemoved(Channel channel) {
    }

    @Override
    public void onMainChannelAdded(Channel channel) {
    }

    @Override
    public void onMainChannelRemoved(Channel channel) {
    }
}
