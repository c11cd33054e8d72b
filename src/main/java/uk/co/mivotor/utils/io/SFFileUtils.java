/*
 * Routes file operations through one class, passing most of them straight to commons-io. Deletions
 * and exit-time cleanup only go ahead for paths that match a whitelist of directory strings. The
 * system temp directory is added to the whitelist when the class loads, and any thread can add
 * more entries at any time. Temp files and directories made here are registered with
 * ExitFileDeleter when whitelisted, and deleteTempDirectory uses that same registry to delete such
 * a directory early.
 */
package uk.co.mivotor.utils.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.attribute.FileAttribute;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class with file utils functions that route file access through one place,
 * with a whitelist protection that makes sure we only delete files under
 * whitelisted paths.
 */
public class SFFileUtils {
    private static final Logger logger = LogManager.getLogger(SFFileUtils.class);

    /**
     * A concurrent set, because entries may be added while other threads are checking paths. The
     * logger and this set are declared before the static block, which needs both.
     */
    private static final Set<String> whitelist = ConcurrentHashMap.newKeySet();

    static {
        SFFileUtils.addToWhiteList(tempDirectoryPath());
    }

    private SFFileUtils() {
    }

    public static void addToWhiteList(String directory) {
        logger.debug(new StringBuilder("adding to whitelist ").append(directory).toString());
        whitelist.add(directory);
    }

    public static boolean createNewFile(File file) throws IOException {
        return file.createNewFile();
    }

    public static File createTempFile(String prefix, String extension) throws IOException {
        File tempFile = File.createTempFile(prefix, extension);
        // When the temp file's path matches no whitelist entry, registration for exit deletion is
        // skipped and an error is logged.
        registerForExitDelete(tempFile);
        return tempFile;
    }

    public static File createTempDirectory(String prefix, FileAttribute<?>... attrs)
            throws IOException {
        File tempDir = Files.createTempDirectory(prefix, attrs).toFile();
        registerForExitDelete(tempDir);
        return tempDir;
    }

    public static void deleteTempDirectory(File tempDir) {
        // Deletes only a directory that createTempDirectory registered; any other directory is
        // left in place.
        ExitFileDeleter.deleteNow(tempDir);
    }

    /**
     * @param dir directory path
     */
    public static void createDirectoriesQuietly(String dir) {
        try {
            createDirectories(dir);
        } catch (IOException e) {
            logger.warn(new StringBuilder()
                    .append("Failed to create directory '").append(dir)
                    .append("' ").append(e).toString());
        }
    }

    /**
     * @param dir directory path
     */
    public static void createDirectories(String dir) throws IOException {
        FileUtils.forceMkdir(new File(dir));
    }

    public static boolean delete(File path) {
        boolean deleted = false;
        // The result says whether the whitelist allowed the call, not whether File.delete
        // succeeded.
        if (isWhitelisted(path.getAbsolutePath())) {
            path.delete();
            deleted = true;
        }
        return deleted;
    }

    public static void deleteDirectory(File targetDirectory) throws IOException {
        if (isWhitelisted(targetDirectory.getAbsolutePath())) {
            // Paths outside the whitelist are skipped without an exception, apart from the error
            // that isWhitelisted logs. Failures during deletion still throw IOException.
            FileUtils.deleteDirectory(targetDirectory);
        }
    }

    /**
     * @param file file or directory to delete if it exists and is whitelisted;
     *             failures are logged, not thrown
     */
    public static void forceDelete(File file) {
        if (file == null) {
            return;
        }
        if (file.exists()) {
            if (isWhitelisted(file.getAbsolutePath())) {
                try {
                    FileUtils.forceDelete(file);
                    logger.info(new StringBuilder().append("erase dir ").append(file).toString());
                } catch (IOException e) {
                    logger.error(new StringBuilder()
                            .append("forceDelete failed for file ")
                            .append(file).toString());
                }
            }
        }
    }

    public static void forceDelete(String pathname) {
        // The raw pathname must match here, and its absolute form must match again in
        // forceDelete(File). A relative name therefore passes only if it contains a whitelist
        // entry itself.
        if (isWhitelisted(pathname)) {
            forceDelete(new File(pathname));
        }
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static File ensureSuffix(File file, String suffix) {
        File result = file;
        // Example: "report" with ".csv" becomes "report.csv", while "report.csv" is returned
        // unchanged. The check is case-sensitive.
        if (!file.getName().endsWith(suffix)) {
            result = new File(file.toString() + suffix);
        }
        return result;
    }

    /**
     * @param file File object
     * @return file size in mb, truncated to whole megabytes
     */
    public static double getSizeMB(File file) {
        BigDecimal fileSize;
        BigDecimal fileSizeRounded;
        // The integer division happens before BigDecimal sees the value: 2,500,000 bytes gives 2,
        // and setScale only adds zeros, giving 2.00. A megabyte here is 1,000,000 bytes.
        fileSize = new BigDecimal(file.length() / (1000 * 1000));
        fileSizeRounded = fileSize.setScale(2, RoundingMode.HALF_UP);
        return fileSizeRounded.doubleValue();
    }

    public static List<String> readLines(File file) throws IOException {
        // Without a charset, these commons-io calls use the platform's default encoding.
        return FileUtils.readLines(file);
    }

    public static void writeStringToFile(File file, String data) throws IOException {
        FileUtils.writeStringToFile(file, data);
    }

    public static void writeStringToFile(File file, String data, Charset charset) throws IOException {
        FileUtils.writeStringToFile(file, data, charset);
    }

    public static Collection<File> listFiles(File srcDir, String[] extensions, boolean recursive) {
        return FileUtils.listFiles(srcDir, extensions, recursive);
    }

    public static void moveDirectory(File curDir, File newDir) throws IOException {
        FileUtils.moveDirectory(curDir, newDir);
    }

    public static void copyFile(File src, File dest) throws IOException {
        FileUtils.copyFile(src, dest);
    }

    public static void copyInputStreamToFile(InputStream input, File target) throws IOException {
        FileUtils.copyInputStreamToFile(input, target);
    }

    public static void writeByteArrayToFile(File file, byte[] data) throws IOException {
        FileUtils.writeByteArrayToFile(file, data);
    }

    private static void registerForExitDelete(File tempFile) {
        if (isWhitelisted(tempFile.getAbsolutePath())) {
            ExitFileDeleter.forceDeleteOnExit(tempFile);

        }
    }

    private static boolean isWhitelisted(String path) {
        boolean allowed = false;
        // A path is allowed when any whitelist entry appears anywhere in it, not only at its
        // start. For example, an entry "/tmp" also matches "/home/u/tmp/x". Each refusal logs both
        // the path and the whole whitelist.
        if (whitelist.stream().anyMatch((home) -> (path.contains(home)))) {
            allowed = true;
        } else {
            logger.error(new StringBuilder()
                    .append("Tried to delete ").append(path)
                    .append(" but not in whitelist").toString());
            logger.error(new StringBuilder().append("whitelist: ").append(whitelist).toString());
        }
        return allowed;
    }

    private static String tempDirectoryPath() {
        String toReturn = "";
        try {
            // The temp directory is found by making a real temp file and cutting its path at the
            // last separator; for example, a file /tmp/temp-file-name123.tmp gives /tmp. The file
            // is then deleted. On IOException the error is logged and the initial value is
            // returned.
            File file = File.createTempFile("temp-file-name", ".tmp");
            String absolute = file.getAbsolutePath();
            toReturn = absolute.substring(0, absolute.lastIndexOf(File.separator));
            file.delete();
        } catch (IOException e) {
            logger.error(new StringBuilder()
                    .append("Failed to create temp file ").append(e).toString(), e);
        }
        return toReturn;
    }
}
