package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * A page asks for a capture device; the provider may choose another one than the default.
 */
public final class MediaStreamDeviceRequest {
    private final MediaStreamType type;
    private final List<MediaStreamDevice> devices;
    private MediaStreamDevice defaultDevice;

    public MediaStreamDeviceRequest(MediaStreamType type, List<MediaStreamDevice> devices,
                                    int defaultDeviceIndex) {
        this.type = type;
        this.devices = devices;
        this.defaultDevice = defaultDeviceIndex >= 0 && defaultDeviceIndex < devices.size()
                ? devices.get(defaultDeviceIndex) : null;
    }

    public MediaStreamType getMediaStreamType() {
        return type;
    }

    public List<MediaStreamDevice> getMediaStreamDevices() {
        return devices;
    }

    public MediaStreamDevice getDefaultMediaStreamDevice() {
        return defaultDevice;
    }

    public void setDefaultMediaStreamDevice(MediaStreamDevice device) {
        this.defaultDevice = device;
    }
}
