package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.internal.ipc.SharedMemoryCallback;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Provides access to allocate shared memory from JNI.
 */
public class SharedMemoryLibrary {

    /**
     * Loads a private copy of the native library instead of the file in the Chromium directory. A
     * random UUID in the copy's name keeps copies made by separate JVMs from colliding in the
     * shared temp directory.
     */
    private SharedMemoryLibrary() {
        File chromiumLib = new File(BrowserPreferences.getChromiumDir(), getName());
        File libDir = new File(BrowserPreferences.getTempDir());
        FileUtil.createDirs(libDir);
        String fileName = FileUtil.getFileName(chromiumLib);
        String fileExtension = FileUtil.getFileExtension(chromiumLib, true);
        String uid = UUID.randomUUID().toString();
        // The UUID goes between the base name and the extension, so "jxbrowser-common64" with
        // ".dll" becomes "jxbrowser-common64-<uuid>.dll" and keeps its platform extension.
        String libName = fileName + '-' + uid + fileExtension;
        File outputFile = new File(libDir.getAbsolutePath(), libName);
        try {
            boolean
                isCopied = FileUtil.copyFile(chromiumLib, outputFile);
            // A false result becomes an exception, so the load below is only attempted after a
            // successful copy.
            if (!isCopied) {
                throw new RuntimeException("Failed to copy " + chromiumLib.getAbsolutePath()
                                           + " file into " + outputFile.getAbsolutePath());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        LibraryLoader.loadLibrary(outputFile.getAbsolutePath());
        // Deletion is deferred to JVM exit because the loaded library stays in use for the rest of
        // the process. It happens only on normal JVM termination.
        outputFile.deleteOnExit();
    }

    public native boolean isCursorVisible();

    public native long getCurrentProcessId();

    /**
     * This method updates pixels on the shared memory block.
     *
     * @param handle      shared memory block handle.
     * @param screenId    id of a screen to update.
     * @param screenWidth the width of the screen to update.
     * @param screenHeight  the height of the screen to update.
     * @param screenOffsetX the X offset of the screen to update.
     * @param screenOffsetY   the Y offset of the screen to update.
     * @param screenDirtyX  the X "dirty" starting point.
     * @param screenDirtyY  the Y "dirty" starting point.
     * @param screenDirtyWidth  the width of the "dirty" area
     * @param screenDirtyHeight the height of the "dirty" area.
     * @param pixels      array of pixels.
     * @see #updatePixels(String, int, int, int, int, int, int, int, int, int[])
     */
    public native void updatePixels(long handle,
                                    long screenId,
                                    int screenWidth,
                                    int screenHeight,
                                    int screenOffsetX,
                                    int screenOffsetY,
                                    int screenDirtyX,
                                    int screenDirtyY,
                                    int screenDirtyWidth,
                                    int screenDirtyHeight,
                                    int[] pixels);

    /**
     * This method updates pixels on the shared memory block.
     *
     * @param sharedMemoryName path to the shared memory block.
     * @param screenWidth      the width of the screen to update.
     * @param screenHeight     the height of the screen to update.
     * @param screenOffsetX    the X offset of the screen to update.
     * @param screenOffsetY    the Y offset of the screen to update.
     * @param screenDirtyX     the X "dirty" starting point.
     * @param screenDirtyY     the Y "dirty" starting point.
     * @param screenDirtyWidth the width of the "dirty" area
     * @param screenDirtyHeight    the height of the "dirty" area.
     * @param pixels      array of pixels.
     * @see #updatePixels(long, long, int, int, int, int, int, int, int, int, int[])
     */
    public native void updatePixels(String sharedMemoryName,
                                    int screenWidth,
                                    int screenHeight,
                                    int screenOffsetX,
                                    int screenOffsetY,
                                    int screenDirtyX,
                                    int screenDirtyY,
                                    int screenDirtyWidth,
                                    int screenDirtyHeight,
                                    int[] pixels);

    /**
     * @param displayId the native display id.
     * @return Return the screen(display) id.
     */
    public native long getScreenId(long displayId);

    public native int startIPC(String chromiumDirPath, String[] args);
    public native int setenv(String key, String value, int overwrite);
    public native void runPendingTasks();

    public native void focusHWND(long hWnd);

    /**
     * Creates a shared memory connection.
     *
     * @param sharedMemoryName path to the shared memory block.
     * @param memorySize       the size of the shared memory block to allocate.
     * @param callback         a callback that will handle incoming requests.
     * @param threadGroup      the thread group that should create dispatching thread.
     * @return the shared memory connection handle.
     * @see #closeConnection(long)
     */
    public native long createConnection(String sharedMemoryName, int memorySize,
                                        SharedMemoryCallback callback, ThreadGroup threadGroup);

    /**
     * Closes the shared memory connection.
     *
     * @param handle shared memory handle.
     * @see #createConnection(String, int, SharedMemoryCallback, ThreadGroup)
     */
    public native void closeConnection(long handle);

    /**
     * Sends data over shared memory connection.
     *
     * @param handle shared memory handle.
     * @param data   the data to send.
     * @see #createConnection(String, int, SharedMemoryCallback, ThreadGroup)
     */
    public native void sendData(long handle, byte[] data);

    public native byte[] getIpcInitData(long handle);

    public native int getProcessDpiAwareness();

    /**
     * Holder idiom: the copy and load run on the first call, once, under the JVM's
     * class-initialization lock. A constructor failure surfaces here as
     * ExceptionInInitializerError, and later calls get NoClassDefFoundError.
     */
    public static SharedMemoryLibrary getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final SharedMemoryLibrary instance = new SharedMemoryLibrary();
    }

    /**
     * @return Return the platform specific JxBrowserCommon library name.
     */
    public static String getName() {
        // Only the Windows name carries the 32/64 suffix. The macOS and Linux names ignore
        // archStr.
        String archStr = Environment.is32Bit() ? "32" : "64";
        String nameFmt = "jxbrowser-common" + archStr;
        if (Environment.isWindows()) {
            return nameFmt + ".dll";
        } else if (Environment.isMac()) {
            return "libjxbrowser-common.dylib";
        } else if (Environment.isLinux()) {
            return "libjxbrowser-common.so";
        }
        // Reached on any platform other than Windows, macOS or Linux.
        throw new RuntimeException("Unsupported operating system.");
    }

}
