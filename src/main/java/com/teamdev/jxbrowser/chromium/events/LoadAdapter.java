/*
 * Implements every load callback with an empty body, so a listener can extend it and override only
 * the events it needs; any event not overridden is dropped.
 */
package com.teamdev.jxbrowser.chromium.events;

/**
 * A load listener that ignores every event.
 */
public class LoadAdapter implements LoadListener {

    @Override
    public void onStartLoadingFrame(StartLoadingEvent event) {
    }

    @Override
    public void onProvisionalLoadingFrame(ProvisionalLoadingEvent event) {
    }

    @Override
    public void onFinishLoadingFrame(FinishLoadingEvent event) {
    }

    @Override
    public void onFailLoadingFrame(FailLoadingEvent event) {
    }

    @Override
    public void onDocumentLoadedInFrame(FrameLoadEvent event) {
    }

    @Override
    public void onDocumentLoadedInMainFrame(LoadEvent event) {
    }
}
