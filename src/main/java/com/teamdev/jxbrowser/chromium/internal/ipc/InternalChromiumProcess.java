/*
 * Runs Chromium through one native library call inside the Java process, passes on whatever int
 * that call returns, and reports itself started only while that call has not yet returned.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.internal.SharedMemoryLibrary;

import java.util.List;

/**
 * Chromium run inside the Java process (the macOS default), through the native library.
 */
public class InternalChromiumProcess extends ChromiumProcess {

    private volatile boolean started;

    public InternalChromiumProcess(String chromiumDir) {
        super(chromiumDir);
    }

    @Override
    protected int doStart(List<String> args) {
        // Set just before the call and cleared in finally, so isStarted turns false again even
        // when startIPC throws.
        started = true;
        try {
            return SharedMemoryLibrary.getInstance().startIPC(getWorkingDir(),
                    args.toArray(new String[0]));
        } finally {
            started = false;
        }
    }

    @Override
    public boolean isStarted() {
        return started;
    }
}
