package com.teamdev.jxbrowser.chromium;

/**
 * The body of a POST, PUT or PATCH request.
 */
public interface UploadData {

    UploadDataType getType();
}
