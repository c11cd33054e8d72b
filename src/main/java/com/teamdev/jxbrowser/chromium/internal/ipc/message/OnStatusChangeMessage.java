package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * The status text of the page changed.
 */
public class OnStatusChangeMessage extends DataMessage {
    @MessageField
    private String url;

    public OnStatusChangeMessage(int uid) {
        super(uid);
    }

    public String getURL() {
        return url;
    }
}
