package com.teamdev.jxbrowser.chromium;

/**
 * Chooses the capture device a page gets.
 */
public interface MediaStreamDeviceProvider {

    void onRequestDefaultDevice(MediaStreamDeviceRequest request);
}
