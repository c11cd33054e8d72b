package com.teamdev.jxbrowser.chromium;

/**
 * A microphone or camera.
 */
public final class MediaStreamDevice {
    private final String deviceId;
    private final String name;
    private final MediaStreamType type;

    public MediaStreamDevice(String deviceId, String name, MediaStreamType type) {
        this.deviceId = deviceId;
        this.name = name;
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public MediaStreamType getType() {
        return type;
    }
}
