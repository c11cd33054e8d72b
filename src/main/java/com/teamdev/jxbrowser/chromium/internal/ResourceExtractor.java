/*
 * Copies a named classpath resource into the Chromium folder, converts that copy with
 * ArchiveConverter into chromium-tmp.zip in the same folder, and returns the converted file. The
 * intermediate copy is always deleted, while the converted file is left for the caller.
 * getResourceUrl resolves the resource first through this class and then through a class whose
 * name ends with the platform name.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.ArchiveConverter;
import com.teamdev.jxbrowser.chromium.LoggerProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extracts Chromium binaries from the corresponding archive.
 */
class ResourceExtractor {

    private static final Logger logger = LoggerProvider.getBrowserLogger();

    /**
     * Extracts Chromium binaries into the {@code chromiumDir} folder.
     *
     * @param chromiumDir the folder where extracted binaries should be located.
     * @return the converted temporary Chromium archive.
     */
    protected static File extractResource(File chromiumDir, String chromiumBinZip) {
        final File targetDir = chromiumDir;
        // This runs before any directory is created, so a plain file sitting at the target path
        // fails fast with IllegalArgumentException.
        if (targetDir.exists() && !targetDir.isDirectory()) {
            throw new IllegalArgumentException("Cannot create directory to extract Chromium. File "
                                               + "with the same name already exists: " + targetDir.getAbsolutePath());
        }

        // The resource is resolved before anything is written, so a missing resource throws
        // without touching the disk.
        URL resource = getResourceUrl(chromiumBinZip);
        FileUtil.createDirs(chromiumDir);
        File tmpChromiumBin = new File(chromiumDir, chromiumBinZip);
        try {
            // createNewFile returns false when a file of that name already exists. In that case
            // the finally block below still deletes that existing file.
            if (!tmpChromiumBin.createNewFile()) {
                throw new RuntimeException("Cannot create file: " + tmpChromiumBin.getAbsolutePath());
            }
            InputStream is = resource.openStream();
            FileChannel dest = new FileOutputStream(tmpChromiumBin).getChannel();
            try {
                dest.transferFrom(Channels.newChannel(is), 0, Long.MAX_VALUE);
            } finally {
                // Both ends are closed even when the transfer throws.
                is.close();
                dest.close();
            }

            File chromiumBin = tmpChromiumBin;
            File outputFile = new File(chromiumDir, "chromium-tmp.zip");
            // Only the converted output is returned; the raw copy it was built from is removed by
            // the finally block.
            ArchiveConverter.convert(chromiumBin.getAbsolutePath(), outputFile.getAbsolutePath());

            return outputFile;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs on success and on every failure path after the try is entered.
            FileUtil.deleteFile(tmpChromiumBin);
        }
    }

    private static URL getResourceUrl(String chromiumBinaryName) {
        // Falls back to the platform-specific helper class to locate the resource.
        URL url = ResourceExtractor.class.getResource(chromiumBinaryName);

        if (url == null) {
            // The resource name is resolved relative to this class's package unless it starts with
            // a slash.
            final String ideaJarFixClassName = "com.teamdev.jxbrowser.chromium.internal.res.IDEAJARAnalyzerFix" + Environment.getPlatformName();

            try {
                Class<?> ideaJarFix = Class.forName(ideaJarFixClassName);
                url = ideaJarFix.getResource(chromiumBinaryName);
            } catch (ClassNotFoundException e) {
                // The url stays null here, so the check below ends in an IllegalArgumentException
                // after the lookup is logged.
                logger.log(Level.SEVERE, "The " + chromiumBinaryName + " resource cannot be found in JAR files", e);
            }
        }
        logger.info("The '" + chromiumBinaryName + "' JAR resource URL is " + url);
        if (url != null) {
            return url;
        }

        throw new IllegalArgumentException("The " + chromiumBinaryName + " resource cannot be found in JAR files");
    }

}
