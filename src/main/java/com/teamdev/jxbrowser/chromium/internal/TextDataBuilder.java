/*
 * Builds the request body by encoding the text as UTF-8, so "é" becomes two bytes while ASCII text
 * takes one byte per character.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.TextData;

import java.nio.charset.StandardCharsets;

/**
 * Sends the text as UTF-8.
 */
public class TextDataBuilder extends UploadDataBuilder<TextData> {

    public TextDataBuilder(TextData data) {
        super(data);
    }

    @Override
    public byte[] build() {
        return getData().getText().getBytes(StandardCharsets.UTF_8);
    }
}
