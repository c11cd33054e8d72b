package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * A page asks for a capture device; the provider may choose another one than the default.
 */
public final class MediaStreamDeviceRequest {
    private MediaStreamDevice defaultDevice;

    public MediaStreamDeviceRequest(MediaStreamType type, List<MediaStreamDevice> devices,
                                    int defaultDeviceIndex) {
        this.defaultDevice = defaultDeviceIndex >= 0 && defaultDeviceIndex < devices.size()
                ? devices.get(defaultDeviceIndex) : null;
    }

    public MediaStreamDevice getDefaultMediaStreamDevice() {
        return defaultDevice;
    }

    public void setDefaultMediaStreamDevice(MediaStreamDevice device) {
        this.defaultDevice = device;
    }
}
