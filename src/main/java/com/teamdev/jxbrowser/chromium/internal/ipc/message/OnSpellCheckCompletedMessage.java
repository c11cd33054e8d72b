package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * The result of a spell check: location and length pairs separated by semicolons.
 */
public class OnSpellCheckCompletedMessage extends DataMessage {
    @MessageField
    private String text;
    @MessageField
    private String result;

    public OnSpellCheckCompletedMessage(int uid) {
        super(uid);
    }

    public String getText() {
        return text;
    }

    public String getResult() {
        return result;
    }
}
