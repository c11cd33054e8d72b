/*
 * Builds the request body by returning the byte array held by the data, with no encoding step.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.BytesData;

/**
 * Sends the bytes as they are.
 */
public class BytesDataBuilder extends UploadDataBuilder<BytesData> {

    public BytesDataBuilder(BytesData data) {
        super(data);
    }

    @Override
    public byte[] build() {
        return getData().getData();
    }
}
