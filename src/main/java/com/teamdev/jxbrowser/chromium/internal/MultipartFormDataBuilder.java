/*
 * Rebuilds a multipart body from the form: one part per field value, then one header-only part per
 * file, then the closing boundary. File paths go out separately through buildFileList, which walks
 * the file keys and paths the same way.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.MultipartFormData;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Writes the form fields and file parts between the boundaries, in the form
 * MultipartFormDataParser reads. File contents are not written: the engine reads the files named
 * in the file list.
 */
public class MultipartFormDataBuilder extends UploadDataBuilder<MultipartFormData> {
    private final String boundary;

    public MultipartFormDataBuilder(MultipartFormData data, String boundary) {
        super(data);
        this.boundary = boundary;
    }

    @Override
    public byte[] build() {
        StringBuilder body = new StringBuilder();
        for (String key : getData().getPairKeys()) {
            for (String value : getData().getPairValues(key)) {
                // Each value gets its own part, so a key with the values a and b yields two parts
                // with the same name.
                body.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n\r\n")
                        .append(value).append("\r\n");
            }
        }
        for (String key : getData().getFileKeys()) {
            for (String path : getData().getFilePaths(key)) {
                // Only the file's name, not its path, goes into filename, and the part ends with a
                // blank line where the content would be.
                body.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(key)
                        .append("\"; filename=\"").append(new File(path).getName()).append("\"\r\n")
                        .append("Content-Type: application/octet-stream\r\n\r\n\r\n");
            }
        }
        // The closing delimiter adds two dashes after the boundary, which marks the end of the
        // body.
        body.append("--").append(boundary).append("--\r\n");
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String buildFileList() {
        StringBuilder files = new StringBuilder();
        for (String key : getData().getFileKeys()) {
            for (String path : getData().getFilePaths(key)) {
                // Each path is followed by ';', so the paths a and b give "a;b;", and a form with
                // no files gives an empty string.
                files.append(path).append(';');
            }
        }
        return files.toString();
    }
}
