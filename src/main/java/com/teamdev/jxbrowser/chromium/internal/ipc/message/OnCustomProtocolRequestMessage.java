/*
 * Carries one request to a custom protocol together with the response that answers it, all in a
 * single data message. The request side (context id, request id, URL, method, protocol, request
 * headers, post data, file list) is set only by the full constructor and read through getters. The
 * response side (response headers, response data, status code, handled flag) also has setters, so
 * the answer can be written into the same object after construction. The uid-only constructor
 * leaves strings and arrays null, numbers 0 and handled false.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.util.Arrays;

public class OnCustomProtocolRequestMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private long requestId;
    @MessageField
    private String url;
    @MessageField
    private String method;
    @MessageField
    private String protocol;
    @MessageField
    private String requestHeaders;

    @MessageField
    private String responseHeaders;
    /**
     * postData belongs to the request and has no setter. The array reference passed to the
     * constructor is kept, not copied.
     */
    @MessageField
    private byte[] postData;
    @MessageField
    private String fileList;
    @MessageField
    private byte[] responseData;
    @MessageField
    private int statusCode;
    /**
     * handled is only stored and reported, and this class does nothing else with it. It defaults
     * to false.
     */
    @MessageField
    private boolean handled;

    public OnCustomProtocolRequestMessage(int uid) {
        super(uid);
    }

    public OnCustomProtocolRequestMessage(int uid, int browserContextId, long requestId,
                                          String url, String method, String protocol,
                                          String requestHeaders, String responseHeaders,
                                          byte[] postData, String fileList, byte[] responseData,
                                          int statusCode, boolean handled) {
        super(uid);
        this.browserContextId = browserContextId;
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.protocol = protocol;
        this.requestHeaders = requestHeaders;
        this.responseHeaders = responseHeaders;
        this.postData = postData;
        this.fileList = fileList;
        this.responseData = responseData;
        this.statusCode = statusCode;
        this.handled = handled;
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

    public String getProtocol() {
        return protocol;
    }

    public String getRequestHeaders() {
        return requestHeaders;
    }

    public String getResponseHeaders() {
        return responseHeaders;
    }

    public byte[] getPostData() {
        return postData;
    }

    public String getFileList() {
        return fileList;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setResponseHeaders(String responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * Keeps the given array reference. Passing null makes toString print responseData=null.
     */
    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }

    /**
     * Any int is stored as given. After the uid-only constructor, the code stays 0 until this is
     * called.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte of postData and responseData, so large bodies make
        // this string long. A null array prints as null.
        return "OnCustomProtocolRequestMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", requestId=" + requestId +
                ", url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", protocol='" + protocol + '\'' +
                ", requestHeaders='" + requestHeaders + '\'' +
                ", responseHeaders='" + responseHeaders + '\'' +
                ", postData=" + Arrays.toString(postData) +
                ", fileList='" + fileList + '\'' +
                ", responseData=" + Arrays.toString(responseData) +
                ", statusCode=" + statusCode +
                ", handled=" + handled +
                '}';
    }
}
