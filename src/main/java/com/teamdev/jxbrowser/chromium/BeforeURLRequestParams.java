package com.teamdev.jxbrowser.chromium;

/**
 * A request before it starts. The delegate may send it elsewhere with setURL, or replace its
 * upload data.
 */
public final class BeforeURLRequestParams extends RequestParams {
    private UploadData uploadData;

    public BeforeURLRequestParams(long requestId, String url, String method,
                                  UploadData uploadData) {
        super(requestId, url, method);
        this.uploadData = uploadData;
    }

    @Override
    public void setURL(String url) {
        super.setURL(url);
    }

    public UploadData getUploadData() {
        return uploadData;
    }

    public void setUploadData(UploadData uploadData) {
        this.uploadData = uploadData;
    }
}
