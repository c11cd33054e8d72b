/*
 * Unpacks every entry of a ZIP or JAR archive under a target directory and then deletes the
 * archive, whether or not extraction succeeded. extractArchive opens and closes the archive and
 * wraps failures in RuntimeException, while extractEntries walks the entries, creating directories
 * and writing file contents through a file channel.
 */
package com.teamdev.jxbrowser.chromium.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

class ZipExtractor {
    /**
     * Extracts the ZIP or JAR file specified by the archive file into the specified directory.
     * Once extracted archive file will be deleted.
     *
     * @param directory the directory to place the extracted files.
     * @param file      the archive file.
     */
    public static void extractArchive(File directory, File file) {
        try {
            ZipFile archive = new ZipFile(file);
            try {
                ZipExtractor.extractEntries(archive, directory);
            } finally {
                // The inner finally closes the archive before the outer finally deletes it, so the
                // file is no longer held open at deletion.
                archive.close();
            }
        } catch (ZipException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Also runs on failure, so a corrupt or partly extracted archive is removed as well.
            FileUtil.deleteFile(file);
        }
    }

    private static void extractEntries(ZipFile zipFile, File directory) throws IOException {
        final Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            // Entry names may contain separators, for example "locales/en.pak", which places the
            // file in a subfolder of the target directory.
            File zipEntryFile = new File(directory, zipEntry.getName());
            if (zipEntry.isDirectory()) {
                FileUtil.createDirs(zipEntryFile);
            } else {
                // Entries for files can come before their directory entries, or have none, so
                // parent folders are created on demand.
                zipEntryFile.getParentFile().mkdirs();
                FileChannel dest = new FileOutputStream(zipEntryFile).getChannel();
                InputStream is = null;
                try {
                    try {
                        is = zipFile.getInputStream(zipEntry);
                        dest.transferFrom(Channels.newChannel(is), 0, is.available());
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                        dest.close();
                    }
                } catch (IOException e) {
                    // Extraction stops at the first failing entry, and files already written are
                    // left in place.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
