/*
 * Sends a URL for a frame, with optional extra header text and a POST body as raw bytes.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Loads a URL into a frame, optionally with extra headers and POST data.
 */
public class LoadURLMessage extends DataMessage {
    @MessageField
    private String url;
    @MessageField
    private long frameId;
    @MessageField
    private String extraHeaders;
    @MessageField
    private byte[] postData;

    public LoadURLMessage(int uid) {
        super(uid);
    }

    /**
     * extraHeaders and postData stay null with this constructor; use the five-argument one to send
     * them.
     */
    public LoadURLMessage(int uid, String url, long frameId) {
        super(uid);
        this.url = url;
        this.frameId = frameId;
    }

    public LoadURLMessage(int uid, String url, long frameId, String extraHeaders, byte[] postData) {
        super(uid);
        this.url = url;
        this.frameId = frameId;
        this.extraHeaders = extraHeaders;
        // The array is stored as given, not copied, so later changes by the caller change what the
        // message sends.
        this.postData = postData;
    }

    public String getURL() {
        return url;
    }

    public long getFrameId() {
        return frameId;
    }

    public String getExtraHeaders() {
        return extraHeaders;
    }

    /**
     * Returns the held array itself, so changes to it alter the message's contents.
     */
    public byte[] getPostData() {
        return postData;
    }
}
