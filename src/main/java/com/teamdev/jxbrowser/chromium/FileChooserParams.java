package com.teamdev.jxbrowser.chromium;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parameters of a request to display a file chooser.
 */
public final class FileChooserParams {
    private final FileChooserMode mode;
    private final String defaultFileName;
    private final List<String> selectedFiles;
    private final Browser browser;

    public FileChooserParams(Browser browser, FileChooserMode mode, String defaultFileName) {
        this.browser = browser;
        this.mode = mode;
        this.defaultFileName = defaultFileName;
        this.selectedFiles = new ArrayList<String>();
    }

    /**
     * @return the reference to the browser that has requested to display the file chooser.
     */
    public final Browser getBrowser() {
        return browser;
    }

    /**
     * @return the default file name.
     */
    public final String getDefaultFileName() {
        return defaultFileName;
    }

    /**
     * @return {@link FileChooserMode} constant that indicates what operation the file dialog
     *         should be able to perform.
     */
    public final FileChooserMode getMode() {
        return mode;
    }

    /**
     * @return selected files.
     */
    public final List<String> getSelectedFiles() {
        // Returns the live list, so changes by the caller also change what getSelectedFile
        // returns.
        return selectedFiles;
    }

    /**
     * @return the first selected file or {@code null} if none.
     */
    public final String getSelectedFile() {
        if (!selectedFiles.isEmpty()) {
            return selectedFiles.get(0);
        }

        return null;
    }

    /**
     * Sets selected files.
     *
     * @param selectedFileAbsolutePath absolute paths to the selected files.
     */
    public final void setSelectedFiles(String... selectedFileAbsolutePath) {
        // Clearing first makes each call a replacement, not an append. Called with no arguments,
        // it leaves the list empty, and getSelectedFile then returns null.
        selectedFiles.clear();
        // Paths are stored as given, with no check that they are absolute or exist.
        selectedFiles.addAll(Arrays.asList(selectedFileAbsolutePath));
    }

    /**
     * Sets selected files.
     *
     * @param selectedFile the selected file.
     */
    public final void setSelectedFiles(File... selectedFile) {
        selectedFiles.clear();
        for (File file : selectedFile) {
            // A null element throws after the clear, leaving only the files added before it.
            selectedFiles.add(file.getAbsolutePath());
        }
    }

    @Override
    public final String toString() {
        // Only the mode is included. The file name and selected files are left out.
        return "FileChooserParams{" +
                "mode=" + mode +
                '}';
    }
}
