package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;

/**
 * The render channel the DOM wrappers of a frame talk through.
 */
public final class DOMContext {
    private final Channel channel;

    public DOMContext(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }
}
