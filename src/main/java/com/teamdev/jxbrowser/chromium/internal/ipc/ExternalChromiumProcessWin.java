package com.teamdev.jxbrowser.chromium.internal.ipc;

/**
 * The Chromium process as it runs on Windows.
 */
public class ExternalChromiumProcessWin extends ExternalChromiumProcess {

    public ExternalChromiumProcessWin(String chromiumDir) {
        super(chromiumDir, "jxbrowser-chromium.exe");
    }
}
