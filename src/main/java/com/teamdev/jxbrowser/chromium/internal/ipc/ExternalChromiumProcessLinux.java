package com.teamdev.jxbrowser.chromium.internal.ipc;

/**
 * The Chromium process as it runs on Linux.
 */
public class ExternalChromiumProcessLinux extends ExternalChromiumProcess {

    public ExternalChromiumProcessLinux(String chromiumDir) {
        super(chromiumDir, "jxbrowser-chromium");
    }
}
