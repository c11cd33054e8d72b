/*
 * Picks a per-platform extractor and uses it to unpack Chromium binaries from a bundled resource
 * into a destination directory. create chooses a subclass from the Environment checks, and each
 * subclass supplies the resource name and the top-level names that must exist afterwards. extract
 * pulls the resource out through ResourceExtractor and passes the resulting file to ZipExtractor.
 * For subclasses that implement ExtractionHook it then restores execute permissions. shouldExtract
 * lets callers skip all of this when every listed name is already present.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.LoggerProvider;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Provides interface to extract chromium binaries.
 */
public abstract class ChromiumExtractor {

    /**
     * Shared by the nested extractors and by makeExecutable, so every step logs to the same
     * browser logger.
     */
    static final Logger logger = LoggerProvider.getBrowserLogger();

    /**
     * Windows and Mac are tested first. The Linux branches need both the OS check and a matching
     * bit width, so a Linux reporting neither 32 nor 64 bit falls through to the
     * IllegalStateException, as does any other OS.
     */
    public static ChromiumExtractor create() {
        if (Environment.isWindows()) {
            return new WindowsExtractor();
        } else if (Environment.isMac()) {
            return new MacExtractor();
        } else if (Environment.isLinux() && Environment.is32Bit()) {
            return new Linux32Extractor();
        } else if (Environment.isLinux() && Environment.is64Bit()) {
            return new Linux64Extractor();
        } else {
            throw new IllegalStateException("Unsupported operating system.");
        }
    }

    public void extract(final String destination) {
        final File file = new File(destination);
        try {
            // Both steps run inside doPrivileged, so under a security manager file access is
            // checked against this code's own permissions, not those of its callers.
            AccessController.doPrivileged(new PrivilegedAction() {
                public Object run() {
                    logger.info("Extracting Chromium binaries to '" + file.getAbsolutePath() + '\'');

                    long startTime = System.currentTimeMillis();
                    // The archive file returned here is the input to the ZIP step, so the two
                    // steps must stay in this order. startTime is reset in between so each log
                    // line times one step only.
                    File archive = new ResourceExtractor().extractResource(file, getArchiveName());
                    logger.info("Extracting XZ archive time: " + (System.currentTimeMillis() -
                            startTime) + "ms");

                    startTime = System.currentTimeMillis();
                    new ZipExtractor().extractArchive(file, archive);
                    logger.info("Extracting ZIP archive time: " + (System.currentTimeMillis() -
                            startTime) + "ms");

                    logger.info("Chromium binaries are extracted to '" + file.getAbsolutePath() +
                            '\'');
                    // Runs only after both extraction steps succeed, because the hooks need the
                    // unpacked executables on disk. WindowsExtractor has no hook and skips this.
                    if (ChromiumExtractor.this instanceof ExtractionHook) {
                        ExtractionHook hook = (ExtractionHook) ChromiumExtractor.this;
                        hook.postProcess(file);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Any exception from run is wrapped here with the destination path, so callers only
            // see ChromiumExtractorException. This includes the RuntimeException that
            // makeExecutable throws from a hook.
            throw new ChromiumExtractorException("Failed to extract chromium binaries into "
                    + file.getAbsoluteFile(), e);
        }
    }

    /**
     * Returns true, meaning extraction is needed, when FileUtil.allFilesExist reports that the
     * subclass's names are not all present in the destination.
     */
    public boolean shouldExtract(String destination) {
        File directory = new File(destination);
        return !FileUtil.allFilesExist(directory, getChromiumFiles());
    }

    protected abstract String getArchiveName();

    protected abstract String[] getChromiumFiles();

    /**
     * Passing ownerOnly as false grants execute permission to all users. A false return from
     * setExecutable becomes a RuntimeException, which stops the rest of postProcess.
     */
    static void makeExecutable(File file) {
        logger.info("Restore permissions for file: " + file.getAbsolutePath());
        if (!file.setExecutable(true, false)) {
            throw new RuntimeException(
                    "Failed to update permissions for file: " + file.getAbsolutePath());
        }
    }

    interface ExtractionHook {
        void postProcess(File directory);
    }

    static final class WindowsExtractor extends ChromiumExtractor {
        @Override
        protected String getArchiveName() {
            return "/chromium-win.xz";
        }

        @Override
        protected String[] getChromiumFiles() {
            List<String> files = new ArrayList<String>();
            files.add("locales");
            files.add("jxbrowser-chromium.exe");
            files.add("jxbrowser-chromium-lib.dll");
            files.add("jxbrowser-common32.dll");
            files.add("jxbrowser-common64.dll");
            files.add("libEGL.dll");
            files.add("libGLESv2.dll");
            files.add("d3dcompiler_47.dll");
            files.add("resources.pak");
            files.add("snapshot_blob.bin");
            files.add("natives_blob.bin");
            return files.toArray(new String[files.size()]);
        }
    }

    /**
     * Both Linux widths share this file list and this hook; the subclasses differ only in the
     * archive name they return.
     */
    static abstract class LinuxExtractor extends ChromiumExtractor implements ExtractionHook {
        @Override
        protected String[] getChromiumFiles() {
            List<String> files = new ArrayList<String>();
            files.add("locales");
            files.add("jxbrowser-chromium");
            files.add("libjxbrowser-chromium-lib.so");
            files.add("libjxbrowser-common.so");
            files.add("icudtl.dat");
            files.add("resources.pak");
            files.add("snapshot_blob.bin");
            files.add("natives_blob.bin");
            files.add("chrome_100_percent.pak");
            files.add("chrome_material_100_percent.pak");
            return files.toArray(new String[files.size()]);
        }

        @Override
        public final void postProcess(File directory) {
            makeExecutable(new File(directory, "jxbrowser-chromium"));
        }
    }

    static final class MacExtractor extends ChromiumExtractor implements ExtractionHook {
        @Override
        protected String getArchiveName() {
            return "/chromium-mac.xz";
        }

        @Override
        protected String[] getChromiumFiles() {
            List<String> files = new ArrayList<String>();
            files.add("jxbrowser-chromium.app");
            files.add("libjxbrowser-common.dylib");
            return files.toArray(new String[files.size()]);
        }

        @Override
        public final void postProcess(File directory) {
            // The main app executable and the nested helper executable both need the execute bit.
            // If the first call throws, the helper is never attempted.
            File mainExecutable = new File(directory,
                    "jxbrowser-chromium.app/Contents/MacOS/jxbrowser-chromium");
            makeExecutable(mainExecutable);

            File helperExecutable = new File(directory,
                    "jxbrowser-chromium.app/Contents/Frameworks/jxbrowser-chromium-helper.app" +
                            "/Contents/MacOS/jxbrowser-chromium-helper");
            makeExecutable(helperExecutable);
        }
    }

    static final class Linux32Extractor extends LinuxExtractor {
        @Override
        protected String getArchiveName() {
            return "/chromium-linux32.xz";
        }
    }

    static final class Linux64Extractor extends LinuxExtractor {
        @Override
        protected String getArchiveName() {
            return "/chromium-linux64.xz";
        }
    }
}
