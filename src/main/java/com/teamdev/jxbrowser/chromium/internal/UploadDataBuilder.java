package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.UploadData;

/**
 * Turns upload data back into the request body and file list the engine sends.
 */
public abstract class UploadDataBuilder<T extends UploadData> {
    private final T data;

    protected UploadDataBuilder(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public abstract byte[] build();

    /**
     * The paths of the files to upload, separated by ';'. Only multipart bodies have any.
     */
    public String buildFileList() {
        return "";
    }
}
