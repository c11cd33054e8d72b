/*
 * Carries one popup query, made of a frame name and a target URL, and holds the answer set through
 * setShouldCreate. That answer starts as false and has no getter.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks whether a popup may be created.
 */
public class OnShouldCreateWebContentsMessage extends DataMessage {
    @MessageField
    private String frameName;
    @MessageField
    private String targetURL;
    @MessageField
    private boolean shouldCreate;

    public OnShouldCreateWebContentsMessage(int uid) {
        super(uid);
    }

    public String getFrameName() {
        return frameName;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public void setShouldCreate(boolean shouldCreate) {
        this.shouldCreate = shouldCreate;
    }
}
