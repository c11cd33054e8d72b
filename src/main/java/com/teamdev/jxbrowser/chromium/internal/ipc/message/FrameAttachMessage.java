/*
 * Carries one long native window handle, marked @MessageField, next to the uid kept by
 * DataMessage; the handle is set once through the two-argument constructor and only read
 * afterwards.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used for passing native window handle to browser process.
 *
 */
public class FrameAttachMessage extends DataMessage {

    @MessageField
    private long windowHandle;

    /**
     * The window handle stays 0 with this constructor.
     */
    public FrameAttachMessage(int uid) {
        super(uid);
    }

    public FrameAttachMessage(int uid, long windowHandle) {
        super(uid);
        this.windowHandle = windowHandle;
    }

    public long getWindowHandle() {
        return windowHandle;
    }

    @Override
    public String toString() {
        return "FrameAttachMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", windowHandle=" + windowHandle +
                '}';
    }

}
