/*
 * Carries one mouse wheel event as thirteen fields marked @MessageField: position in three
 * coordinate pairs, scroll type, wheel rotation, units to scroll, time, modifiers, a horizontal
 * flag and pixels per scroll line. The full constructor fills every field. Unlike the keyboard and
 * mouse messages, which have only getters, this class lets unitsToScroll be rewritten afterwards
 * through setUnitsToScroll, so a caller can adjust the scroll amount after the other event values
 * are captured.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used for passing Java mouse wheel events to browser process.
 *
 */
public class ForwardMouseWheelMessage extends DataMessage {

    @MessageField
    private int x;

    @MessageField
    private int y;

    @MessageField
    private int globalX;

    @MessageField
    private int globalY;

    @MessageField
    private int windowX;

    @MessageField
    private int windowY;

    @MessageField
    private int scrollType;

    @MessageField
    private int wheelRotation;

    @MessageField
    private int unitsToScroll;

    @MessageField
    private long when;

    @MessageField
    private int modifiers;

    /**
     * Kept as its own boolean rather than derived from the other fields, so within this class a
     * horizontal scroll is marked only by this flag.
     */
    @MessageField
    private boolean horizontalScroll;

    @MessageField
    private int scrollbarPixelsPerLine;

    /**
     * All int fields and when stay 0 and horizontalScroll stays false after this constructor.
     */
    public ForwardMouseWheelMessage(int uid) {
        super(uid);
    }

    /**
     * Fourteen parameters, mostly int, in declaration order; the compiler cannot catch two int
     * arguments swapped, such as wheelRotation and unitsToScroll.
     */
    public ForwardMouseWheelMessage(int uid,
            int x,
            int y,
            int globalX,
            int globalY,
            int windowX,
            int windowY,
            int scrollType,
            int wheelRotation,
            int unitsToScroll,
            long when,
            int modifiers,
            boolean horizontalScroll,
            int scrollbarPixelsPerLine) {
        super(uid);

        this.x = x;
        this.y = y;
        this.globalX = globalX;
        this.globalY = globalY;
        this.windowX = windowX;
        this.windowY = windowY;

        this.scrollType = scrollType;
        this.wheelRotation = wheelRotation;
        this.unitsToScroll = unitsToScroll;

        this.when = when;
        this.modifiers = modifiers;

        this.horizontalScroll = horizontalScroll;
        this.scrollbarPixelsPerLine = scrollbarPixelsPerLine;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getGlobalX() {
        return globalX;
    }

    public int getGlobalY() {
        return globalY;
    }

    public int getWindowX() {
        return windowX;
    }

    public int getWindowY() {
        return windowY;
    }

    public long getWhen() {
        return when;
    }

    public int getModifiers() {
        return modifiers;
    }

    public boolean isHorizontalScroll() {
        return horizontalScroll;
    }

    public int getScrollbarPixelsPerLine() {
        return scrollbarPixelsPerLine;
    }

    public int getScrollType() {
        return scrollType;
    }

    public int getWheelRotation() {
        return wheelRotation;
    }

    public int getUnitsToScroll() {
        return unitsToScroll;
    }

    /**
     * The only setter in the class; the new value replaces the constructor's and is what
     * getUnitsToScroll and toString report from then on.
     */
    public void setUnitsToScroll(int unitsToScroll) {
        this.unitsToScroll = unitsToScroll;
    }

    @Override
    public String toString() {
        return "ForwardMouseWheelMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", x=" + x +
                ", y=" + y +
                ", globalX=" + globalX +
                ", globalY=" + globalY +
                ", windowX=" + windowX +
                ", windowY=" + windowY +
                ", scrollType=" + scrollType +
                ", wheelRotation=" + wheelRotation +
                ", unitsToScroll=" + unitsToScroll +
                ", when=" + when +
                ", modifiers=" + modifiers +
                ", horizontalScroll=" + horizontalScroll +
                ", scrollbarPixelsPerLine=" + scrollbarPixelsPerLine +
                '}';
    }
}
