/*
 * Runs Chromium as a separate OS process. The executable is named by processName inside
 * chromiumDir, and the working directory comes from the base class. doStart builds the command
 * line, merges stderr into stdout, applies extra environment variables through the overridable
 * preProcessRun, starts the process and hands its output to ChromiumProcessLogger. It then blocks
 * until the process exits and returns the exit code. The volatile process field is non-null only
 * while the child runs, which is what isStarted reports to other threads.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.LoggerProvider;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * The external Chromium process that runs as a separate OS process.
 */
public abstract class ExternalChromiumProcess extends ChromiumProcess {

    private static final Logger logger = LoggerProvider.getChromiumProcessLogger();

    private final File executable;
    private volatile Process process;

    protected ExternalChromiumProcess(String chromiumDir, String processName) {
        super(chromiumDir);
        executable = new File(chromiumDir, processName);
    }

    /**
     * Entries from BrowserPreferences override same-named variables inherited from the parent
     * environment; an empty map leaves the environment untouched.
     */
    protected void preProcessRun(ProcessBuilder builder) {
        Map<String, String> chromiumVariables = BrowserPreferences.getChromiumVariables();
        if (!chromiumVariables.isEmpty()) {
            Map<String, String> env = builder.environment();
            Set<Map.Entry<String, String>> entries = chromiumVariables.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                env.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Starts the external Chromium process with the specified command line arguments
     * and waits until it exits.
     *
     * @param args the process arguments.
     * @return Chromium process exit code.
     */
    @Override
    protected int doStart(List<String> args) {
        logger.info("Starting Chromium process...");

        List<String> command = new LinkedList<>();
        command.add(executable.getAbsolutePath());
        command.addAll(args);

        ProcessBuilder processBuilder = new ProcessBuilder(command);
        processBuilder.directory(new File(getWorkingDir()));
        // With the streams merged, one logger thread drains both, so the child does not stall on a
        // full, unread pipe.
        processBuilder.redirectErrorStream(true);

        // Called after the directory and redirect are set, so a subclass override can still change
        // them.
        preProcessRun(processBuilder);

        try {
            // Logging the subprocess command line arguments.
            StringBuilder cmdLine = new StringBuilder();
            for (String s : command) {
                cmdLine.append(s).append(' ');
            }
            logger.info("Command line: " + cmdLine);

            this.process = processBuilder.start();

            ChromiumProcessLogger chromiumProcessLogger = new ChromiumProcessLogger();
            // Output draining starts before waitFor, so logs appear while the process runs.
            chromiumProcessLogger.startLogging(process);

            // Blocks until the process exits.
            int exitCode = process.waitFor();
            // Cleared after exit so isStarted turns false.
            process = null;
            return exitCode;
        } catch (InterruptedException e) {
            // The field is read once into a local so a concurrent clear cannot cause a null
            // dereference. The child is destroyed so it does not outlive the interrupted waiting
            // thread.
            Process running = process;
            if (running != null) {
                running.destroy();
            }
            process = null;
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isStarted() {
        return process != null;
    }
}
