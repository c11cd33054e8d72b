/*
 * Builds an UploadData from a request body according to the type parsed from the content-type
 * header. Byte bodies are wrapped as they are. Every other type is decoded as UTF-8 and then
 * parsed as form fields or multipart data, or otherwise kept as TextData holding both the raw
 * bytes and the text.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.BytesData;
import com.teamdev.jxbrowser.chromium.TextData;
import com.teamdev.jxbrowser.chromium.UploadData;
import com.teamdev.jxbrowser.chromium.UploadDataType;

import java.io.UnsupportedEncodingException;

public final class UploadDataFactory {
    public static UploadData create(String contentType, byte[] postData,
                                    String stringFileList)
            throws UnsupportedEncodingException {
        final UploadDataType dataType = UploadDataUtils.getDataTypeFromHeader(contentType);
        if (dataType == UploadDataType.BYTES) {
            return new BytesData(postData);
        }

        // Decoding happens only after the bytes case is excluded, so binary bodies are never
        // turned into a string.
        final String text = new String(postData, "UTF-8");
        if (dataType == UploadDataType.FORM_URL_ENCODED) {
            return FormDataParser.parse(text);
        }

        if (dataType == UploadDataType.MULTIPART_FORM_DATA) {
            // The boundary comes from the same header; only the multipart parser receives the file
            // list string.
            String boundary = UploadDataUtils.getBoundaryFromContentHeader(contentType);
            return MultipartFormDataParser.parse(text, boundary, stringFileList);
        }
        //for JSON data and etc.
        return new TextData(postData, text);
    }
}
