package com.teamdev.jxbrowser.chromium;

/**
 * The kinds of request body, by content type.
 */
public enum UploadDataType {
    BYTES, FORM_URL_ENCODED, MULTIPART_FORM_DATA, PLAIN_TEXT
}
