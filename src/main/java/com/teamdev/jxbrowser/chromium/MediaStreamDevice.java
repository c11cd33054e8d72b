package com.teamdev.jxbrowser.chromium;

/**
 * A microphone or camera.
 */
public final class MediaStreamDevice {
    public MediaStreamDevice(String deviceId, String name, MediaStreamType type) {
    }
}
