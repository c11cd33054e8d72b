/*
 * Carries one paint notification as a flat set of values: where the pixel data lives (a shared
 * memory handle with its capacity, plus a memory file path), the client area size, the rectangle
 * that changed, the device scale factor and a pid. Each value is set once, either by the full
 * constructor or left at its Java default by the uid-only constructor. After that it is only read
 * through getters, since the class has no setters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnPaintMessage extends DataMessage {

    /**
     * Held as a long, like the handle below, so values wider than 32 bits pass through unchanged.
     */
    @MessageField
    private long pid;
    @MessageField
    private long sharedMemoryHandle;
    @MessageField
    private int sharedMemoryCapacity;
    @MessageField
    private int clientWidth;
    @MessageField
    private int clientHeight;
    @MessageField
    private int rectX;
    @MessageField
    private int rectY;
    @MessageField
    private int rectWidth;
    @MessageField
    private int rectHeight;
    @MessageField
    private String memoryFilePath;
    @MessageField
    private double deviceScaleFactor;

    /**
     * Leaves every field at its Java default: 0 for the numbers, 0.0 for the scale factor and null
     * for the file path.
     */
    public OnPaintMessage(int uid) {
        super(uid);
    }

    /**
     * Copies each argument into the field of the same name without checks, so negative sizes or a
     * null path are stored as given.
     */
    public OnPaintMessage(
            int uid,
            long pid,
            long sharedMemoryHandle,
            int sharedMemoryCapacity,
            int clientWidth,
            int clientHeight,
            int rectX,
            int rectY,
            int rectWidth,
            int rectHeight,
            String memoryFilePath,
            double deviceScaleFactor) {
        super(uid);
        this.pid = pid;
        this.sharedMemoryHandle = sharedMemoryHandle;
        this.sharedMemoryCapacity = sharedMemoryCapacity;
        this.clientWidth = clientWidth;
        this.clientHeight = clientHeight;
        this.rectX = rectX;
        this.rectY = rectY;
        this.rectWidth = rectWidth;
        this.rectHeight = rectHeight;
        this.memoryFilePath = memoryFilePath;
        this.deviceScaleFactor = deviceScaleFactor;
    }

    public long getPid() {
        return pid;
    }

    public long getSharedMemoryHandle() {
        return sharedMemoryHandle;
    }

    public int getSharedMemoryCapacity() {
        return sharedMemoryCapacity;
    }

    public int getClientWidth() {
        return clientWidth;
    }

    public int getClientHeight() {
        return clientHeight;
    }

    public int getRectX() {
        return rectX;
    }

    public int getRectY() {
        return rectY;
    }

    public int getRectWidth() {
        return rectWidth;
    }

    public int getRectHeight() {
        return rectHeight;
    }

    public String getMemoryFilePath() {
        return memoryFilePath;
    }

    public double getDeviceScaleFactor() {
        return deviceScaleFactor;
    }

    /**
     * Prints only this class's own fields, each as name=value; the path is wrapped in single
     * quotes, so a null path shows as 'null'.
     */
    @Override
    public String toString() {
        return "OnPaintMessage{" +
               "pid=" + pid +
               ", sharedMemoryHandle=" + sharedMemoryHandle +
               ", sharedMemoryCapacity=" + sharedMemoryCapacity +
               ", clientWidth=" + clientWidth +
               ", clientHeight=" + clientHeight +
               ", rectX=" + rectX +
               ", rectY=" + rectY +
               ", rectWidth=" + rectWidth +
               ", rectHeight=" + rectHeight +
               ", memoryFilePath='" + memoryFilePath + '\'' +
               ", deviceScaleFactor=" + deviceScaleFactor +
               '}';
    }
}
