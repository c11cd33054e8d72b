package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.internal.Environment;

/**
 * Factory for creating the platform-specific Chromium process.
 */
public final class ChromiumProcessFactory {
    /**
     * Creates the Chromium process with specified Chromium bin dir.
     *
     * @param chromiumDir directory where the Chromium binaries are located.
     * @return new Chromium process instance.
     */
    public static ChromiumProcess create(String chromiumDir) {
        if (Environment.isWindows()) {
            return new ExternalChromiumProcessWin(chromiumDir);
        } else if (Environment.isMac()) {
            // Boolean.getBoolean is true only when the system property equals "true" ignoring
            // case. Otherwise macOS runs Chromium in-process.
            if (Boolean.getBoolean("jxbrowser.ipc.external")) {
                return new ExternalChromiumProcessMac(chromiumDir);
            } else {
                return new InternalChromiumProcess(chromiumDir);
            }
        } else if (Environment.isLinux()) {
            return new ExternalChromiumProcessLinux(chromiumDir);
        }

        // Reached on any platform other than Windows, macOS or Linux.
        throw new IllegalStateException("Unsupported operating system.");
    }
}
