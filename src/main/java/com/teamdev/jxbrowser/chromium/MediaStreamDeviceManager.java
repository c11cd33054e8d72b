package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;

/**
 * Holds the provider that chooses capture devices for a browser's pages.
 */
public final class MediaStreamDeviceManager {
    private volatile MediaStreamDeviceProvider provider;

    MediaStreamDeviceManager(Channel channel) {
    }

    public MediaStreamDeviceProvider getMediaStreamDeviceProvider() {
        return provider;
    }

    public void setMediaStreamDeviceProvider(MediaStreamDeviceProvider provider) {
        this.provider = provider;
    }
}
