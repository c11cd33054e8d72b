/*
 * Holds one console entry of the page: its level number, its text, and the line number and source
 * id it points to. The class never assigns these fields itself, so on its own they stay at 0 or
 * null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * A console message of the page.
 */
public class OnConsoleMessage extends DataMessage {
    @MessageField
    private int level;
    @MessageField
    private int lineNumber;
    @MessageField
    private String message;
    @MessageField
    private String sourceId;

    public OnConsoleMessage(int uid) {
        super(uid);
    }

    public int getLevel() {
        return level;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getMessage() {
        return message;
    }

    public String getSourceId() {
        return sourceId;
    }
}
