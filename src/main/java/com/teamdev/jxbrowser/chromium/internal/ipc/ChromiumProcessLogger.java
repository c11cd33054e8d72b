/*
 * Drains a child process's standard output on a background thread and writes each line to the
 * Chromium process logger at INFO level. The thread is a daemon, so it never keeps the JVM alive.
 * It ends when the stream reaches its end or a read fails.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.LoggerProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class that prints process output streams.
 */
public class ChromiumProcessLogger {

    private static final Logger logger = LoggerProvider.getChromiumProcessLogger();

    /**
     * Reads all data from running process output stream and logs it.
     *
     * @param process the process for logging the output streams.
     */
    public void startLogging(final Process process) {
        Thread
            outputThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream inputStream = process.getInputStream();
                        InputStreamReader isr = new InputStreamReader(inputStream);
                        BufferedReader br = new BufferedReader(isr);
                        String line;
                        // readLine returns null once the process closes its output, which normally
                        // happens when it exits.
                        while ((line = br.readLine()) != null) {
                            logger.info(line);
                        }
                        br.close();
                    } catch (IOException e) {
                        // A read failure is logged and ends the thread; the process itself is not
                        // affected.
                        logger.log(Level.SEVERE, "Failed to log process output.", e);
                    }
                }
            }, "Chromium Process Logger");
        // The daemon flag has to be set before start, because Thread rejects the change once the
        // thread is alive.
        outputThread.setDaemon(true);
        outputThread.start();
    }

}
