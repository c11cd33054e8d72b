package com.teamdev.jxbrowser.chromium;

/**
 * What was under the mouse when the context menu was asked for, in the engine's numbering.
 */
public enum MediaType {
    NONE, IMAGE, VIDEO, AUDIO, CANVAS, FILE, PLUGIN;

    public static MediaType valueOf(int value) {
        return values()[value];
    }
}
