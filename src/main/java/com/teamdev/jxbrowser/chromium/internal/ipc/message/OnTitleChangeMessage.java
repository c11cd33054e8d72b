/*
 * Carries a new page title. The title is either filled in later after the uid-only constructor or
 * given directly to the second constructor.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * The title of the page changed.
 */
public class OnTitleChangeMessage extends DataMessage {
    @MessageField
    private String title;

    public OnTitleChangeMessage(int uid) {
        super(uid);
    }

    public OnTitleChangeMessage(int uid, String title) {
        super(uid);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
