package com.teamdev.jxbrowser.chromium.events;

/**
 * Learns the life of a browser's render process.
 */
public interface RenderListener {

    void onRenderCreated(RenderEvent event);

    void onRenderGone(RenderEvent event);

    void onRenderResponsive(RenderEvent event);

    void onRenderUnresponsive(RenderEvent event);
}
