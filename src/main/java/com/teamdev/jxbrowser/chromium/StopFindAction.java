package com.teamdev.jxbrowser.chromium;

/**
 * What happens to the found text when a search stops.
 */
public enum StopFindAction {
    CLEAR_SELECTION, KEEP_SELECTION, ACTIVATE_SELECTION;

    public int getValue() {
        return ordinal();
    }
}
