/*
 * Holds a multipart form body: the plain fields kept by FormData plus, for each file field name,
 * the list of chosen file paths, and reports its type as MULTIPART_FORM_DATA. Equality and hash
 * code combine the superclass result with the file map.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A multipart/form-data request body: the form fields, and the paths of the files chosen for each
 * file field.
 */
public class MultipartFormData extends FormData {
    private final Map<String, List<String>> files;

    public MultipartFormData(Map<String, List<String>> params, Map<String, List<String>> files) {
        super(params);
        this.files = files;
    }

    public Set<String> getFileKeys() {
        return files.keySet();
    }

    public List<String> getFilePaths(String key) {
        return files.get(key);
    }

    @Override
    public UploadDataType getType() {
        return UploadDataType.MULTIPART_FORM_DATA;
    }

    @Override
    public boolean equals(Object o) {
        // Two bodies are equal only when the superclass comparison holds and both file maps have
        // the same keys with equal path lists.
        return super.equals(o) && files.equals(((MultipartFormData) o).files);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + files.hashCode();
    }
}
