package com.teamdev.jxbrowser.chromium;

/**
 * The render process of a browser.
 */
public final class RenderProcessInfo {
    private final int pid;

    public RenderProcessInfo(int pid) {
        this.pid = pid;
    }

    public int getPID() {
        return pid;
    }
}
