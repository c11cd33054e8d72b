package com.teamdev.jxbrowser.chromium.internal.ipc;

/**
 * Receives the data the native shared-memory connection reads from the Chromium process.
 */
public interface SharedMemoryCallback {

    void onDataReceived(byte[] data);
}
