package com.teamdev.jxbrowser.chromium.internal.ipc.events;

/**
 * Learns when the stream under a channel closes; does nothing by default.
 */
public class ChannelStreamAdapter {

    public void onChannelStreamClosed() {
    }
}
