/*
 * Keeps a set of files to delete at JVM shutdown, using a hook registered when the class loads,
 * and lets a registered file be deleted early instead. The hook and both methods lock the class,
 * so the set never changes while the hook walks it.
 */
package uk.co.mivotor.utils.io;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ExitFileDeleter {
    private static final Set<File> pendingFiles = new HashSet<File>();

    private static final Thread shutdownThread = new Thread(() -> {
        synchronized (ExitFileDeleter.class) {
            pendingFiles.forEach(file -> SFFileUtils.forceDelete(file));
        }
    }, "ExitFileDeleter");

    static {
        Runtime.getRuntime().addShutdownHook(shutdownThread);
    }

    private ExitFileDeleter() {
    }

    public synchronized static void forceDeleteOnExit(File file) {
        pendingFiles.add(file);
    }

    public synchronized static void deleteNow(File file) {
        // Only files registered earlier are deleted, and removing the file first stops the hook
        // from trying again at exit.
        if (pendingFiles.contains(file)) {
            pendingFiles.remove(file);
            SFFileUtils.forceDelete(file);
        }
    }
    
} // ExitFileDeleter
