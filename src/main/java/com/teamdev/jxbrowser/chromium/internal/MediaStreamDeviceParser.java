/*
 * Turns a '|'-separated device string into MediaStreamDevice objects, reading each device as three
 * tokens: a media type code, an id and a name. The code indexes ChromiumMediaType, and only device
 * audio capture and device video capture map to a MediaStreamType.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.MediaStreamDevice;
import com.teamdev.jxbrowser.chromium.MediaStreamType;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MediaStreamDeviceParser {

    /**
     * Constant order matters, because toMediaStreamType uses the integer as an ordinal: 1 is
     * MEDIA_DEVICE_AUDIO_CAPTURE and 2 is MEDIA_DEVICE_VIDEO_CAPTURE.
     */
    enum ChromiumMediaType {
        MEDIA_NO_SERVICE,
        MEDIA_DEVICE_AUDIO_CAPTURE,
        MEDIA_DEVICE_VIDEO_CAPTURE,
        MEDIA_TAB_AUDIO_CAPTURE,
        MEDIA_TAB_VIDEO_CAPTURE,
        MEDIA_DESKTOP_VIDEO_CAPTURE,
        MEDIA_DESKTOP_AUDIO_CAPTURE,
        MEDIA_DEVICE_AUDIO_OUTPUT,
        NUM_MEDIA_TYPES;

        public static ChromiumMediaType[] cloneValues() {
            return values().clone();
        }
    }

    public static MediaStreamType toMediaStreamType(int type) {
        ChromiumMediaType[] mediaTypes = ChromiumMediaType.cloneValues();
        // A negative code or one above 8 fails on the array index with
        // ArrayIndexOutOfBoundsException; codes 0 and 3 to 8 reach the IllegalArgumentException.
        ChromiumMediaType mediaType = mediaTypes[type];
        if (mediaType == ChromiumMediaType.MEDIA_DEVICE_AUDIO_CAPTURE) {
            return MediaStreamType.AUDIO_CAPTURE;
        } else if (mediaType == ChromiumMediaType.MEDIA_DEVICE_VIDEO_CAPTURE) {
            return MediaStreamType.VIDEO_CAPTURE;
        } else {
            throw new IllegalArgumentException("Unsupported Chromium Media Type: " + mediaType);
        }
    }

    public static List<MediaStreamDevice> parse(String mediaDevices) {
        List<MediaStreamDevice> deviceList = new ArrayList<MediaStreamDevice>();
        if (mediaDevices != null) {
            // StringTokenizer drops empty tokens, so every field must be non-empty to keep the
            // groups of three aligned. "1|mic0|unknown|2|cam0|Front" gives an audio device with an
            // empty name and a video device named "Front".
            StringTokenizer tokenizer = new StringTokenizer(mediaDevices, "|");
            while (tokenizer.hasMoreTokens()) {
                MediaStreamType deviceType = toMediaStreamType(Integer.valueOf(tokenizer.nextToken()));
                // A final group with fewer than three tokens makes nextToken throw
                // NoSuchElementException; null input gives an empty list.
                String deviceId = tokenizer.nextToken();
                String deviceName = tokenizer.nextToken();
                if ("unknown".equals(deviceName)) {
                    deviceName = "";
                }
                deviceList.add(new MediaStreamDevice(deviceId, deviceName, deviceType));
            }
        }
        return deviceList;
    }
}
