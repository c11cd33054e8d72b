/*
 * Decompresses an XZ file and writes the bytes it holds, unchanged, to a second file; both paths
 * are opened and closed within the single static call, so the class keeps no state.
 */
package com.teamdev.jxbrowser.chromium;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;

/**
 * Unpacks the XZ-compressed Chromium archive into the ZIP file it holds.
 */
public final class ArchiveConverter {

    private ArchiveConverter() {
    }

    public static void convert(String xzFile, String zipFile) throws IOException {
        // The input is opened first, so a missing or unreadable XZ file throws before the output
        // file is created or truncated; try-with-resources closes the output and then the input,
        // even if decompression fails part way.
        try (InputStream in = new XZCompressorInputStream(
                new BufferedInputStream(new FileInputStream(xzFile)));
             OutputStream out = new FileOutputStream(zipFile)) {
            in.transferTo(out);
        }
    }
}
