/*
 * Declares a single download as seen by the application: its progress and state, the file it
 * writes to, control calls to pause, resume or cancel it, and listeners that follow it.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.DownloadListener;

import java.io.File;
import java.util.List;

/**
 * A file being downloaded by a browser.
 */
public interface DownloadItem {

    void addDownloadListener(DownloadListener listener);

    void removeDownloadListener(DownloadListener listener);

    /**
     * Listeners are added and removed one at a time through the two methods above; this returns
     * those currently registered.
     */
    List<DownloadListener> getDownloadListeners();

    String getURL();

    Browser getBrowser();

    boolean isCompleted();

    boolean isPaused();

    boolean isCanceled();

    String getMimeType();

    int getID();

    long getCurrentSpeed();

    /**
     * A whole percentage rather than a fraction, derived from received and total bytes.
     */
    int getPercentComplete();

    long getTotalBytes();

    long getReceivedBytes();

    File getDestinationFile();

    /**
     * Lets a DownloadHandler point the download at another file before allowing it.
     */
    void setDestinationFile(File destinationFile);

    void pause();

    void resume();

    void cancel();
}
