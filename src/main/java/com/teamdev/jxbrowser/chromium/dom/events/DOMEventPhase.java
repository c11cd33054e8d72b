package com.teamdev.jxbrowser.chromium.dom.events;

/**
 * The phase of an event's dispatch, numbered as in the DOM specification.
 */
public enum DOMEventPhase {
    NONE, CAPTURING_PHASE, AT_TARGET, BUBBLING_PHASE;

    public static DOMEventPhase valueOf(int value) {
        return values()[value];
    }
}
