package com.teamdev.jxbrowser.chromium.internal.ipc;

/**
 * The Chromium process as it runs on macOS.
 */
public class ExternalChromiumProcessMac extends ExternalChromiumProcess {

    public ExternalChromiumProcessMac(String chromiumDir) {
        super(chromiumDir, "Chromium.app/Contents/MacOS/Chromium");
    }
}
