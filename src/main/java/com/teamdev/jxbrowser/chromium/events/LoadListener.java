/*
 * Callbacks for each stage of a frame's load (start, provisional, finish or failure) and for a
 * document loaded in a frame or in the main frame.
 */
package com.teamdev.jxbrowser.chromium.events;

/**
 * Learns how the frames of a browser load.
 */
public interface LoadListener {

    void onStartLoadingFrame(StartLoadingEvent event);

    void onProvisionalLoadingFrame(ProvisionalLoadingEvent event);

    void onFinishLoadingFrame(FinishLoadingEvent event);

    void onFailLoadingFrame(FailLoadingEvent event);

    void onDocumentLoadedInFrame(FrameLoadEvent event);

    void onDocumentLoadedInMainFrame(LoadEvent event);
}
