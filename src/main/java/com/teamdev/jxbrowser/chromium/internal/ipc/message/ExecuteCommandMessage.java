/*
 * Sends a command name and optional value for one frame; result is false on the request and is
 * read from the reply through getResult.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Runs an editor command in a frame.
 */
public class ExecuteCommandMessage extends DataMessage {
    @MessageField
    private long frameId;
    @MessageField
    private String command;
    @MessageField
    private String value;
    @MessageField
    private boolean result;

    public ExecuteCommandMessage(int uid) {
        super(uid);
    }

    /**
     * value may be null, which DataMessage counts as 4 bytes with no text.
     */
    public ExecuteCommandMessage(int uid, long frameId, String command, String value) {
        super(uid);
        this.frameId = frameId;
        this.command = command;
        this.value = value;
    }

    public boolean getResult() {
        return result;
    }
}
