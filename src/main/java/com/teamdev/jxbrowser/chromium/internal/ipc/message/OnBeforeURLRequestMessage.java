/*
 * Brings a request before it starts: ids, URL, method, original headers, upload bytes and a file
 * list string. The handler changes the request through the four setters. newLocation and
 * overrideHeaders start null, since the constructor does not take them; uploadData and fileList
 * start as the values passed in. The setters overwrite fields in place, so what the message holds
 * when it is sent back is the last value set.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks about a request before it starts; a new location redirects it, override headers and upload
 * data replace its own.
 */
public class OnBeforeURLRequestMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private long requestId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private String originalHeaders;
    /**
     * Stored and returned by reference, never copied, so changing the array after getUploadData
     * changes the message.
     */
    @MessageField
    private byte[] uploadData;
    @MessageField
    private String fileList;
    /**
     * Null until setNewLocation or deserialize sets it.
     */
    @MessageField
    private String newLocation;
    @MessageField
    private String overrideHeaders;

    public OnBeforeURLRequestMessage(int uid) {
        super(uid);
    }

    /**
     * newLocation and overrideHeaders are left null here.
     */
    public OnBeforeURLRequestMessage(int uid, int browserContextId, long requestId, String url,
            String method, String originalHeaders, byte[] uploadData, String fileList) {
        super(uid);
        this.browserContextId = browserContextId;
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.originalHeaders = originalHeaders;
        this.uploadData = uploadData;
        this.fileList = fileList;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getOriginalHeaders() {
        return originalHeaders;
    }

    public byte[] getUploadData() {
        return uploadData;
    }

    public String getFileList() {
        return fileList;
    }

    public String getNewLocation() {
        return newLocation;
    }

    public String getOverrideHeaders() {
        return overrideHeaders;
    }

    public void setNewLocation(String newLocation) {
        this.newLocation = newLocation;
    }

    public void setOverrideHeaders(String overrideHeaders) {
        this.overrideHeaders = overrideHeaders;
    }

    /**
     * Replaces the stored array reference; the array passed in is not copied.
     */
    public void setUploadData(byte[] uploadData) {
        this.uploadData = uploadData;
    }

    /**
     * Overwrites the file list taken from the constructor or from deserialize.
     */
    public void setFileList(String fileList) {
        this.fileList = fileList;
    }
}
