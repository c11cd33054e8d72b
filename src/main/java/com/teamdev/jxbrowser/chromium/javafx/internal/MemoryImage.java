/*
 * Keeps a JavaFX WritableImage in step with a view's shared memory. updatePixels recreates the
 * image when the view size changes and reads only the dirty rectangle through SharedMemoryLibrary.
 * It then writes those pixels into the image at the same position. The image and scale getters
 * take the same lock as updatePixels. The visibility flag is volatile and lives outside that lock.
 */
package com.teamdev.jxbrowser.chromium.javafx.internal;

import com.teamdev.jxbrowser.chromium.internal.SharedMemory;
import com.teamdev.jxbrowser.chromium.internal.SharedMemoryLibrary;

import java.awt.Dimension;
import java.awt.Rectangle;

import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.WritableImage;

/**
 * The image of a view, copied part by part from the shared memory the engine paints into.
 */
final class MemoryImage {

    private WritableImage image;
    private double deviceScaleFactor = 1.0;
    private volatile boolean visible = true;

    synchronized void updatePixels(SharedMemory memory, Rectangle dirtyRect) {
        Dimension size = memory.getViewSize();
        // A zero or negative view size, for example before the first layout, leaves the current
        // image and scale untouched.
        if (size.width <= 0 || size.height <= 0) {
            return;
        }
        // A fresh image starts empty, so after a resize only the dirty rectangle holds pixels
        // until later updates cover the rest.
        if (image == null || image.getWidth() != size.width || image.getHeight() != size.height) {
            image = new WritableImage(size.width, size.height);
        }
        deviceScaleFactor = memory.getDeviceScaleFactor();
        // The buffer holds only the dirty rectangle, row after row; a 100x20 rectangle needs 2000
        // ints.
        int[] pixels = new int[dirtyRect.width * dirtyRect.height];
        // An empty file path selects the read by memory handle; otherwise the pixels are read from
        // the named memory file.
        if (memory.getMemoryFilePath().isEmpty()) {
            SharedMemoryLibrary.getInstance().updatePixels(memory.getHandle(), 0, size.width,
                    size.height, 0, 0, dirtyRect.x, dirtyRect.y, dirtyRect.width, dirtyRect.height,
                    pixels);
        } else {
            SharedMemoryLibrary.getInstance().updatePixels(memory.getMemoryFilePath(), size.width,
                    size.height, 0, 0, dirtyRect.x, dirtyRect.y, dirtyRect.width, dirtyRect.height,
                    pixels);
        }
        // The scanline stride equals dirtyRect.width, which matches the compact buffer, and the
        // ints are read as premultiplied ARGB.
        image.getPixelWriter().setPixels(dirtyRect.x, dirtyRect.y, dirtyRect.width,
                dirtyRect.height, PixelFormat.getIntArgbPreInstance(), pixels, 0, dirtyRect.width);
    }

    synchronized Image getImage() {
        return image;
    }

    synchronized boolean isInitialized() {
        return image != null;
    }

    synchronized double getDeviceScaleFactor() {
        return deviceScaleFactor;
    }

    /**
     * Read without the lock; volatile makes a change made on another thread visible here.
     */
    boolean isVisible() {
        return visible;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }
}
