/*
 * Carries a rectangle (x, y, width, height) and whether the device scale factor applies, all
 * marked @MessageField. The class has no getters, so outside the annotated fields its values show
 * only in toString.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to notify browser process when the bounds of the component are changed.
 *
 */
public class FrameSetBoundsMessage extends DataMessage {

    /**
     * Typed choice for the constructor, reduced to a boolean field so only the two-state choice is
     * kept.
     */
    public enum DeviceScaleFactor {
        CONSIDER, IGNORE
    }

    @MessageField
    private int x;

    @MessageField
    private int y;

    @MessageField
    private int width;

    @MessageField
    private int height;

    @MessageField
    private boolean considerDeviceScaleFactor;

    public FrameSetBoundsMessage(int uid) {
        super(uid);
    }

    public FrameSetBoundsMessage(int uid, int x, int y, int width, int height, DeviceScaleFactor deviceScaleFactor) {
        super(uid);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // True only for CONSIDER; IGNORE, and also null since == is used, give false.
        this.considerDeviceScaleFactor = deviceScaleFactor == DeviceScaleFactor.CONSIDER;
    }

    @Override
    public String toString() {
        return "FrameSetBoundsMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", considerDeviceScaleFactor=" + considerDeviceScaleFactor +
                '}';
    }
}
