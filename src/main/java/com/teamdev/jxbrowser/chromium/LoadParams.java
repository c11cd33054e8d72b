package com.teamdev.jxbrowser.chromium;

/**
 * A load about to happen in a frame.
 */
public final class LoadParams {
    public LoadParams(String url, LoadType type, LoadPolicy policy, boolean redirect) {
    }

    /**
     * What started the navigation, in the engine's numbering.
     */
    public enum LoadType {
        LinkClicked, FormSubmitted, BackForward, Reload, FormResubmitted, Other;

        public static LoadType valueOf(int value) {
            return values()[value];
        }
    }

    /**
     * Where the engine would put the load, in its numbering.
     */
    public enum LoadPolicy {
        Ignore, Download, CurrentTab, NewBackgroundTab, NewForegroundTab, NewWindow, NewPopup;

        public static LoadPolicy valueOf(int value) {
            return values()[value];
        }
    }
}
