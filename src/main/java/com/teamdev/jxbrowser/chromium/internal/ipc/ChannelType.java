package com.teamdev.jxbrowser.chromium.internal.ipc;

/**
 * The kind of a per-browser channel: the browser (view) side or the render (page) side. Both
 * channels of one browser share its id.
 */
public enum ChannelType {
    Browser,
    Render
}
