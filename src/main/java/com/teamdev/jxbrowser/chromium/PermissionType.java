/*
 * Maps each permission to the engine's number: value() gives the number to send, and fromValue
 * finds the constant again by scanning all constants.
 */
package com.teamdev.jxbrowser.chromium;

/**
 * Permissions a page can ask for, in the engine's numbering.
 */
public enum PermissionType {
    MIDI_SYSEX(1), PUSH_MESSAGING(2), NOTIFICATIONS(3), GEOLOCATION(4),
    PROTECTED_MEDIA_IDENTIFIER(5), MIDI(6), DURABLE_STORAGE(7), AUDIO_CAPTURE(8),
    VIDEO_CAPTURE(9);

    private final int value;

    PermissionType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static PermissionType fromValue(int value) {
        for (PermissionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // A number with no constant, such as 0 or 10, throws here instead of returning null.
        throw new IllegalArgumentException("Unsupported permission type: " + value);
    }
}
