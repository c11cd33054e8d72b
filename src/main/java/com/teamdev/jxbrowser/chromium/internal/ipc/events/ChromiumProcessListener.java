package com.teamdev.jxbrowser.chromium.internal.ipc.events;

/**
 * Learns the exit code of the Chromium process.
 */
public interface ChromiumProcessListener {

    void onExit(int exitCode);
}
