package com.teamdev.jxbrowser.chromium;

/**
 * A request body of text, such as JSON.
 */
public class TextData extends BytesData {
    private final String text;

    public TextData(byte[] data, String text) {
        super(data);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public UploadDataType getType() {
        return UploadDataType.PLAIN_TEXT;
    }
}
