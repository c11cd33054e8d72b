/*
 * Names what a request loads; each constant's position is its engine number.
 */
package com.teamdev.jxbrowser.chromium;

/**
 * What a request loads, in the engine's numbering.
 */
public enum ResourceType {
    MAIN_FRAME, SUB_FRAME, STYLESHEET, SCRIPT, IMAGE, FONT_RESOURCE, SUB_RESOURCE, OBJECT, MEDIA,
    WORKER, SHARED_WORKER, PREFETCH, FAVICON, XHR, PING, SERVICE_WORKER, CSP_REPORT,
    PLUGIN_RESOURCE;

    public int getValue() {
        return ordinal();
    }

    /**
     * For example, 13 gives XHR. An int outside 0 to 17 throws ArrayIndexOutOfBoundsException, and
     * reordering the constants changes every number.
     */
    public static ResourceType valueOf(int value) {
        return values()[value];
    }
}
