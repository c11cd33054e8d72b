package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.LoggerProvider;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static file helpers. Each method reports failure in its own way: a boolean result, a runtime
 * exception, an IOException, or a log entry with a null result.
 */
public final class FileUtil {
    private static final Logger logger = LoggerProvider.getBrowserLogger();

    /**
     * Safely create directories.
     *
     * @param dir the dir to create directories
     */
    public static void createDirs(File dir) {
        // An existing path is left alone, even if it is a plain file. Only a failed mkdirs on a
        // missing path throws.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new RuntimeException("Failed to create directory: " + dir.getPath());
            }
        }
    }

    /**
     * Safely creates the directory.
     * @param path the path to the directory.
     */
    public static void createDirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new RuntimeException("Failed to create directory: " + dir.getPath());
            }
        }
    }

    /**
     * Creates file in the specified location.
     *
     * @param file The path to the file.
     * @return <code>true</code> if the file was created successfully, otherwise <code>false</code>.
     */
    public static boolean createFile(File file) {
        // The initial true is always overwritten. The result is false both when the file already
        // exists and when creation throws IOException.
        boolean fileCreated = true;
        try {
            fileCreated = file.createNewFile();
        } catch (IOException e) {
            fileCreated = false;
        }
        return fileCreated;
    }

    /**
     * Copies the source file to the destination location.
     *
     * @param src  the source file to copy.
     * @param dest <code>dest</code> the destination file.
     * @return <code>true</code> if the destination file does not exist and it was created successfully, otherwise
     * <code>false</code>.
     */
    public static boolean copyFile(File src, File dest) throws IOException {
        // Never overwrites an existing file. If the destination exists, the method returns false
        // before either file is opened.
        if (dest.exists()) {
            return false;
        }
        if (!dest.createNewFile()) {
            return false;
        }

        FileChannel srcChannel = null;
        FileChannel dstChannel = null;
        try {
            srcChannel = new FileInputStream(src).getChannel();
            dstChannel = new FileOutputStream(dest).getChannel();
            // Copies from position 0 for the size of the source as measured at this moment.
            dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
        } finally {
            if (srcChannel != null) {
                srcChannel.close();
            }
            if (dstChannel != null) {
                dstChannel.close();
            }
        }
        return true;
    }

    /**
     * Deletes the directory recursively.
     *
     * @param dir the directory to remove recursively.
     */
    public static void deleteDir(File dir) {
        // Children go first, because deleting a directory fails while it is not empty. When
        // listFiles returns null, only the directory itself is tried.
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
            deleteFile(dir);
        } else {
            // A file that cannot be deleted now is scheduled for removal at JVM exit instead of
            // being reported.
            if (!dir.delete()) {
                dir.deleteOnExit();
            }
        }
    }

    /**
     * Deletes the specified file.
     *
     * @param file the file to remove.
     */
    public static void deleteFile(File file) {
        if (!file.delete()) {
            file.deleteOnExit();
        }
    }

    /**
     * Checks whether all files specified in list exist.
     *
     * @param path      The path to the files to check.
     * @param filenames Files names to check in the specified location.
     * @return <code>true</code> if all specified files exist in the specified location, otherwise <code>false</code>.
     */
    public static boolean allFilesExist(File path, String... filenames) {
        // Stops and logs at the first missing name. With no names given, returns true.
        for (String filename : filenames) {
            File file = new File(path, filename);
            if (!file.exists()) {
                logger.info("The '" + file.getAbsolutePath() + "' file doesn't exist.");
                return false;
            }
        }
        return true;
    }

    /**
     * Creates temp directory in the specified prefix.
     *
     * @param prefix A prefix for name of the temp directory.
     * @return A reference to the newly created directory.
     */
    public static File createTempDir(String prefix) {
        try {
            // createTempFile reserves a unique name, and that file is then replaced by a directory
            // of the same name. If either step fails, IllegalStateException is thrown.
            File tempDir = File.createTempFile(prefix, Long.toString(System.nanoTime()));
            if (!tempDir.delete()) {
                throw new IllegalStateException("Failed to delete temp file: " + tempDir.getAbsolutePath());
            }
            if (!tempDir.mkdir()) {
                throw new IllegalStateException("Failed to create temp dir: " + tempDir.getAbsolutePath());
            }
            return tempDir;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Finds the file satisfying to the specified <code>fileNameTemplate</code> in the specified <code>path</code>.
     *
     * @param path             The path to lookup for the file.
     * @param fileNameTemplate The template for the file to find.
     * @return The reference to the file if it satisfies to the specified template and exists in the specified location,
     * otherwise <code>null</code>.
     */
    public static File findByTemplate(String path, final String fileNameTemplate) {
        File folder = new File(path);
        if (folder.isDirectory()) {
            // Matches by name prefix only. listFiles gives no fixed order, so with several matches
            // the returned file is not fixed.
            File[] files = folder.listFiles(new FilenameFilter() {
                private String template = fileNameTemplate;

                @Override
                public final boolean accept(File dir, String name) {
                    return name.startsWith(this.template);
                }
            });

            if (files != null && files.length > 0) {
                return files[0];
            }
        }
        return null;
    }

    /**
     * Strips only the last extension: "a.tar.gz" gives "a.tar", ".profile" gives "", and a name
     * without a dot is returned unchanged.
     */
    public static String getFileName(File file) {
        String fileName = file.getName();
        int pos = fileName.lastIndexOf('.');
        if (pos != -1) {
            return fileName.substring(0, pos);
        }
        return fileName;
    }

    /**
     * For "a.tar.gz" this returns ".gz" with includeDot and "gz" without it. A name without a dot
     * gives "".
     */
    public static String getFileExtension(File file, boolean includeDot) {
        String fileName = file.getName();
        int pos = fileName.lastIndexOf('.');
        if (pos != -1) {
            return fileName.substring(includeDot ? pos : pos + 1);
        }
        return "";
    }

    /**
     * Checks in order: an empty path is rejected, a missing directory is created, then the path
     * must be a directory, then it must be writable. Every failure is an IOException.
     */
    public static void validateDirectory(String path) throws IOException {
        if (path.isEmpty()) {
            throw new IOException("The path to the directory is empty.");
        }
        File directory = new File(path);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                throw new IOException("The directory " + directory.getAbsolutePath() + " does not exist and cannot be created.");
            }
        }
        if (!directory.isDirectory()) {
            throw new IOException("The path " + directory.getAbsolutePath() + " does not refer to a directory.");
        }
        if (!canWriteToDirectory(directory.getAbsolutePath())) {
            throw new IOException("There is no write permission to the directory " + directory.getAbsolutePath());
        }
    }

    /**
     * Write access is tested by actually creating and deleting a file in the directory. The name
     * carries the current time in milliseconds, and the stream opens in append mode so an existing
     * file of that name is not truncated.
     */
    public static boolean canWriteToDirectory(String directory) {
        boolean canWrite;

        Long now = System.currentTimeMillis();
        String testFilename = directory + File.separator + "jxbrowser-test-file-" + now;
        File testFile = new File(testFilename);

        try {
            FileOutputStream testStream = new FileOutputStream(testFile, true);
            testStream.close();
            testFile.delete();
            canWrite = true;
        } catch (IOException e) {
            canWrite = false;
        }

        return canWrite;
    }

    /**
     * fileName is a URI string such as "file:/tmp/a.bin", not a plain path. After logging a read
     * or parse failure, the method returns null.
     */
    public static byte[] readFile(String fileName) {
        byte[] data = null;
        try {
            File file = new File(new URI(fileName));
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                data = new byte[in.available()];
                in.readFully(data);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Failed to read the file: " + fileName, e);
        } catch (URISyntaxException e) {
            logger.log(Level.SEVERE, "Failed to parse the path: " + fileName, e);
        }
        return data;
    }
}
