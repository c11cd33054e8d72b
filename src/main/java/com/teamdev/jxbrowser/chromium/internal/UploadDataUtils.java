/*
 * Converts between Content-Type values and upload data types, pulls the multipart boundary out of
 * a header, and builds a header for a given type.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.UploadDataType;

/**
 * Maps between Content-Type headers and upload data types.
 */
public final class UploadDataUtils {

    private UploadDataUtils() {
    }

    public static UploadDataType getDataTypeFromHeader(String contentType) {
        // A null header is treated as empty and matching ignores case, so a missing header falls
        // through every check and gives BYTES.
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            return UploadDataType.FORM_URL_ENCODED;
        }
        if (type.startsWith("multipart/form-data")) {
            return UploadDataType.MULTIPART_FORM_DATA;
        }
        // The checks run in order, so "application/json" is plain text, while
        // "multipart/form-data; boundary=x" was already caught by the check above.
        if (type.startsWith("text/") || type.contains("json") || type.contains("xml")) {
            return UploadDataType.PLAIN_TEXT;
        }
        return UploadDataType.BYTES;
    }

    /**
     * "multipart/form-data; boundary=abc" gives "abc"; no boundary gives "".
     */
    public static String getBoundaryFromContentHeader(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("boundary=")) {
                    // Quotes are removed, so boundary="ab" gives ab, and the first boundary
                    // parameter wins.
                    return p.substring("boundary=".length()).replace("\"", "");
                }
            }
        }
        return "";
    }

    public static String createContentTypeHeader(UploadDataType type) {
        switch (type) {
            case FORM_URL_ENCODED:
                return "application/x-www-form-urlencoded";
            case MULTIPART_FORM_DATA:
                // The boundary is the nanosecond clock in hex, so each call may return a different
                // header.
                return "multipart/form-data; boundary=----FormBoundary" + Long.toHexString(System.nanoTime());
            case PLAIN_TEXT:
                return "text/plain";
            default:
                return "application/octet-stream";
        }
    }
}
