package com.teamdev.jxbrowser.chromium;

/**
 * Describes the data received during a request.
 */
public final class DataReceivedParams extends RequestParams {
    private final byte[] data;
    private final String charset;
    private final String mimeType;

    public DataReceivedParams(long requestId, String url, String httpMethod,
                              String charset, String mimeType, byte[] data) {
        super(requestId, url, httpMethod);
        this.charset = charset;
        this.mimeType = mimeType;
        // The array is stored as given, and getData returns the same array, so changes by any
        // holder are visible to all.
        this.data = data;
    }

    /**
     * @return the data received.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * @return the MIME type of the content of the response.
     */
    public final String getMimeType() {
        return mimeType;
    }

    /**
     * @return the content charset, for example, "UTF-8".
     */
    public final String getCharset() {
        return charset;
    }
}
