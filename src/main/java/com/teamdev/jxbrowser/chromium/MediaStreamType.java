package com.teamdev.jxbrowser.chromium;

/**
 * The kinds of media capture devices.
 */
public enum MediaStreamType {
    AUDIO_CAPTURE, VIDEO_CAPTURE
}
