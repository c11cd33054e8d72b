/*
 * Turns an int cursor type into a JavaFX Cursor. Nineteen numbers map to fixed cursors, and type
 * 43 builds an image cursor from the pixel bytes passed along. Everything else, or a custom cursor
 * with unusable size data, becomes Cursor.DEFAULT.
 */
package com.teamdev.jxbrowser.chromium.javafx.internal;

import java.nio.IntBuffer;

import javafx.scene.Cursor;
import javafx.scene.ImageCursor;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.WritableImage;

/**
 * Maps the engine's cursor types (WebKit's numbering) to JavaFX cursors; a custom cursor comes
 * with its ARGB pixels.
 */
public final class CursorType {

    /**
     * This is the only type that uses the pixel array and size; every other case ignores them.
     */
    private static final int CUSTOM = 43;

    private CursorType() {
    }

    public static Cursor toJavaCursor(int type, byte[] pixels, int width, int height) {
        switch (type) {
            case 1:
                return Cursor.CROSSHAIR;
            case 2:
                return Cursor.HAND;
            case 3:
                return Cursor.TEXT;
            case 4:
                return Cursor.WAIT;
            case 5:
                return Cursor.DEFAULT;
            case 6:
                return Cursor.E_RESIZE;
            case 7:
                return Cursor.N_RESIZE;
            case 8:
                return Cursor.NE_RESIZE;
            case 9:
                return Cursor.NW_RESIZE;
            case 10:
                return Cursor.S_RESIZE;
            case 11:
                return Cursor.SE_RESIZE;
            case 12:
                return Cursor.SW_RESIZE;
            case 13:
                return Cursor.W_RESIZE;
            case 14:
                return Cursor.V_RESIZE;
            case 15:
                return Cursor.H_RESIZE;
            case 30:
                return Cursor.MOVE;
            case 37:
                return Cursor.NONE;
            case 41:
                return Cursor.CLOSED_HAND;
            case 42:
                return Cursor.OPEN_HAND;
            case CUSTOM:
                // Needs positive sizes and at least four bytes per pixel; for example, 16x16 needs
                // 1024 bytes. Extra bytes are ignored, and pixels must be non-null when this case
                // is reached.
                if (width > 0 && height > 0 && pixels.length >= width * height * 4) {
                    // ByteBuffer is big-endian by default, so each group of four bytes reads as
                    // one int with its first byte highest, matching the alpha, red, green, blue
                    // order of the IntArgb format.
                    IntBuffer argb = java.nio.ByteBuffer.wrap(pixels).asIntBuffer();
                    WritableImage image = new WritableImage(width, height);
                    // The scanline stride equals the width, so rows lie back to back without
                    // padding.
                    image.getPixelWriter().setPixels(0, 0, width, height,
                            PixelFormat.getIntArgbInstance(), argb, width);
                    return new ImageCursor(image);
                }
                // Falls back here when the size data does not fit the pixel array.
                return Cursor.DEFAULT;
            default:
                return Cursor.DEFAULT;
        }
    }
}
