/*
 * Describes a shared pixel block: a process id, its handle, the view size, a backing file path and
 * the device scale factor, all set at construction.
 */
package com.teamdev.jxbrowser.chromium.internal;

import java.awt.Dimension;

/**
 * The shared memory block the Chromium process paints a view's pixels into.
 */
public final class SharedMemory {
    private final long pid;
    private final long handle;
    private final Dimension viewSize;
    private final String memoryFilePath;
    private final double deviceScaleFactor;

    /**
     * The capacity argument is accepted but not kept, and no getter returns it.
     */
    public SharedMemory(long pid, long handle, int capacity, Dimension viewSize,
                        String memoryFilePath, double deviceScaleFactor) {
        this.pid = pid;
        this.handle = handle;
        this.viewSize = viewSize;
        this.memoryFilePath = memoryFilePath;
        this.deviceScaleFactor = deviceScaleFactor;
    }

    public long getPid() {
        return pid;
    }

    public long getHandle() {
        return handle;
    }

    public Dimension getViewSize() {
        return viewSize;
    }

    public String getMemoryFilePath() {
        return memoryFilePath;
    }

    public double getDeviceScaleFactor() {
        return deviceScaleFactor;
    }
}
