package com.teamdev.jxbrowser.chromium;

/**
 * A load about to happen in a frame.
 */
public final class LoadParams {
    private final String url;
    private final LoadType type;
    private final LoadPolicy policy;
    private final boolean redirect;

    public LoadParams(String url, LoadType type, LoadPolicy policy, boolean redirect) {
        this.url = url;
        this.type = type;
        this.policy = policy;
        this.redirect = redirect;
    }

    public String getURL() {
        return url;
    }

    public LoadType getType() {
        return type;
    }

    public LoadPolicy getPolicy() {
        return policy;
    }

    public boolean isRedirect() {
        return redirect;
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
