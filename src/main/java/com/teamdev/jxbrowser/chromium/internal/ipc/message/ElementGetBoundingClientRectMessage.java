/*
 * The request sets only the element pointer; the reply, a message of the same type, fills x, y,
 * width and height, which the getters read.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks for the bounding client rectangle of an element.
 */
public class ElementGetBoundingClientRectMessage extends DataMessage {
    @MessageField
    private long elementPtr;
    @MessageField
    private int x;
    @MessageField
    private int y;
    @MessageField
    private int width;
    @MessageField
    private int height;

    public ElementGetBoundingClientRectMessage(int uid) {
        super(uid);
    }

    /**
     * The four int fields stay 0 here but are still sent, so the data is 8 + 4×4 = 24 bytes.
     */
    public ElementGetBoundingClientRectMessage(int uid, long elementPtr) {
        super(uid);
        this.elementPtr = elementPtr;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
