/*
 * Holds a cursor-change event as a data message: a cursor type number plus an optional image given
 * as a pixel array with its width, height and hotspot. The class has only getters, so the values
 * are fixed once the message is built. The uid-only constructor leaves every field at 0 or null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnCursorChangeMessage extends DataMessage {

    @MessageField
    private int cursorType;
    /**
     * The full constructor keeps the array reference it is given, and getPixels returns that same
     * array. Nothing ties its length to width and height.
     */
    @MessageField
    private byte[] pixels;
    @MessageField
    private int width;
    @MessageField
    private int height;
    @MessageField
    private int hotspotX;
    @MessageField
    private int hotspotY;

    public OnCursorChangeMessage(int uid) {
        super(uid);
    }

    public OnCursorChangeMessage(int uid, int cursorType, byte[] pixels, int width,
                                 int height, int hotspotX, int hotspotY) {
        super(uid);

        this.cursorType = cursorType;
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.hotspotX = hotspotX;
        this.hotspotY = hotspotY;
    }

    public int getCursorType() {
        return cursorType;
    }

    public byte[] getPixels() {
        return pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The hotspot coordinates are returned exactly as given. No check is made that they lie within
     * width and height.
     */
    public int getHotspotX() {
        return hotspotX;
    }

    public int getHotspotY() {
        return hotspotY;
    }

    @Override
    public String toString() {
        // Only the length of pixels is printed, or null when pixels is not set.
        return "OnCursorChangeMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", cursorType=" + cursorType +
                ", pixelsLength=" + (pixels == null ? "null" : String.valueOf(pixels.length)) +
                ", width=" + width +
                ", height=" + height +
                ", hotspotX=" + hotspotX +
                ", hotspotY=" + hotspotY +
                '}';
    }

}
