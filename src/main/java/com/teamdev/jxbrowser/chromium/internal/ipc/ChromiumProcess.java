package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.internal.ChromiumLocale;
import com.teamdev.jxbrowser.chromium.internal.ChromiumLocaleFactory;
import com.teamdev.jxbrowser.chromium.internal.Environment;
import com.teamdev.jxbrowser.chromium.internal.FileUtil;
import com.teamdev.jxbrowser.chromium.internal.SharedMemoryLibrary;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChromiumProcessListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents Chromium process.
 */
public abstract class ChromiumProcess {
    private static final Logger logger = LoggerProvider.getChromiumProcessLogger();

    private final File workingDirectory;
    private final List<ChromiumProcessListener> listeners;

    /**
     * Creates the Chromium process with specified working dir.
     *
     * @param workingDir the working directory for the Chromium process.
     */
    protected ChromiumProcess(String workingDir) {
        this.workingDirectory = new File(workingDir);
        // Copy-on-write list, so listeners can be added or removed while onExit is being
        // dispatched.
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns the working directory for this Chromium process.
     *
     * @return absolute path to the working directory of this Chromium process.
     */
    public String getWorkingDir() {
        return workingDirectory.getAbsolutePath();
    }

    /**
     * Adds the specified listener into internal {@link #listeners} list,
     * so the listener can receive all {@link ChromiumProcessListener} events from this process.
     *
     * @param listener the listener of Chromium process events.
     * @see #removeChromiumProcessListener(ChromiumProcessListener)
     */
    public void addChromiumProcessListener(ChromiumProcessListener listener) {
        // Adding a listener that is already present has no effect, so each listener gets one
        // onExit call.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Removes the specified listener from internal {@link #listeners} list,
     * so the listener will stop receiving all {@link ChromiumProcessListener} events from this process.
     *
     * @param listener the listener of Chromium process events.
     * @see #addChromiumProcessListener(ChromiumProcessListener)
     */
    public void removeChromiumProcessListener(ChromiumProcessListener listener) {
        listeners.remove(listener);
    }

    /**
     * @return a copy of listeners of Chromium process events.
     * @see #addChromiumProcessListener(ChromiumProcessListener)
     * @see #removeChromiumProcessListener(ChromiumProcessListener)
     */
    public List<ChromiumProcessListener> getChromiumProcessListeners() {
        return new ArrayList<>(listeners);
    }

    /**
     * Starts the Chromium process and passes the IPC socket port name as argument.
     *
     * @param socketPort the IPC socket port name.
     * @return the Chromium process exit code.
     */
    public int start(int socketPort) {
        List<String> args = new ArrayList<>();

        args.add("--port=" + socketPort);
        // Passes this JVM's process id to the Chromium process.
        args.add("--pid=" + SharedMemoryLibrary.getInstance().getCurrentProcessId());

        if (Environment.isWindows() && SharedMemoryLibrary.getInstance().getProcessDpiAwareness() > 0) {
            args.add("--enable-dpi-awareness");
        }

        if (Environment.isWindows()) {
            String dumpDir = getDumpDirectory();
            // An empty path means no usable dump folder, and the switch is omitted.
            if (!dumpDir.isEmpty()) {
                args.add("--crash-dump-dir=" + dumpDir);
            }
        }

        String userAgent = BrowserPreferences.getUserAgent();
        if (userAgent != null && !userAgent.isEmpty()) {
            args.add("--user-agent=" + userAgent);
        }

        // Added before the system-property and preference switches, which therefore come later on
        // the command line.
        addLocaleSwitch(args);

        if (Environment.isMac()) {
            args.add("--disable-remote-core-animation");
        }

        final String switches = System.getProperty("jxbrowser.chromium.switches");
        if (switches != null) {
            // Split on single spaces, so a switch value passed through this property cannot
            // contain a space.
            StringTokenizer
                switchesTokenizer = new StringTokenizer(switches, " ");
            while (switchesTokenizer.hasMoreTokens()) {
                args.add(switchesTokenizer.nextToken());
            }
        }

        // A --lang switch among these makes addLocaleSwitch add nothing, since this switch itself
        // is appended here.
        args.addAll(BrowserPreferences.getChromiumSwitches());

        int exitCode = doStart(args);
        logger.info("Chromium process exit code " + exitCode);
        // Listeners are notified only after doStart returns, iterating over a snapshot.
        for (ChromiumProcessListener listener : getChromiumProcessListeners()) {
            listener.onExit(exitCode);
        }
        return exitCode;
    }

    /**
     * Indicates whether the Chromium process has been started or not.
     *
     * @return whether the Chromium process has been started or not.
     */
    public abstract boolean isStarted();

    /**
     * jxbrowser.dmp.dir overrides the default of %LOCALAPPDATA%\JxBrowser, e.g. "C:\Local" gives
     * "C:\Local\JxBrowser". Any validation failure returns "", which start() treats as no dump
     * folder.
     */
    private static String getDumpDirectory() {
        String dumpDirLocation = System.getenv("LOCALAPPDATA");
        String dumpFolder = dumpDirLocation != null ? dumpDirLocation + "\\JxBrowser" : "";
        String dumpDir = System.getProperty("jxbrowser.dmp.dir", dumpFolder);
        try {
            FileUtil.validateDirectory(dumpDir);
        } catch (IOException e) {
            logger.log(Level.WARNING, "Failed to access dump folder: " + e.getMessage());
            return "";
        }
        return dumpDir;
    }

    private void addLocaleSwitch(List<String> args) {
        ChromiumLocale chromiumLocale = ChromiumLocaleFactory.create(getWorkingDir());
        List<String> supportedLanguages = chromiumLocale.getSupportedLanguages();

        // The first --lang switch decides. An unsupported value throws with the supported list,
        // while a supported one returns, because start() appends that switch later.
        for (String arg : BrowserPreferences.getChromiumSwitches()) {
            if (arg.startsWith("--lang=")) {
                // The value is lower-cased before the lookup, so "--lang=EN-US" is checked as
                // "en-us".
                String locale = arg.substring("--lang=".length()).toLowerCase();
                if (!supportedLanguages.contains(locale)) {
                    StringBuilder supportedLocales = new StringBuilder();
                    for (Iterator<String> it = supportedLanguages.iterator(); it.hasNext(); ) {
                        supportedLocales.append(it.next());
                        if (it.hasNext()) {
                            supportedLocales.append(", ");
                        }
                    }
                    throw new IllegalArgumentException("The '" + arg + "' Chromium switcher contains unsupported "
                                                       + "language value. Use one of the following language values: " + supportedLocales + '.');
                } else {
                    return;
                }
            }
        }

        // With no --lang switch, the JVM default locale is matched. When no supported language
        // fits, no --lang switch is added.
        Locale defaultLocale = Locale.getDefault();
        String language = chromiumLocale.findSupportedLanguage(defaultLocale.getLanguage(), defaultLocale.getCountry());
        if (language != null) {
            args.add("--lang=" + language);
        }
    }

    /**
     * Internal method that should implement particular Chromium process start logic.
     *
     * @param args the arguments to pass into the Chromium process.
     * @return the Chromium process exit code.
     */
    protected abstract int doStart(List<String> args);
}
