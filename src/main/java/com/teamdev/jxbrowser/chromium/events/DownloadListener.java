package com.teamdev.jxbrowser.chromium.events;

/**
 * Learns the progress of a download.
 */
public interface DownloadListener {

    void onDownloadUpdated(DownloadEvent event);
}
