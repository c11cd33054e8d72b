/*
 * Names the frame to print by its long id. The class has no getter, so the value is only carried
 * outward.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Prints a frame.
 */
public class PrintMessage extends DataMessage {
    @MessageField
    private long frameId;

    public PrintMessage(int uid) {
        super(uid);
    }

    public PrintMessage(int uid, long frameId) {
        super(uid);
        this.frameId = frameId;
    }
}
