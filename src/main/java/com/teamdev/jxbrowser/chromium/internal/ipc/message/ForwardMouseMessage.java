/*
 * Carries one mouse event as eleven primitive fields marked @MessageField: the event type, three
 * coordinate pairs, button, click count, time and modifiers, beside the uid handled by
 * DataMessage. The full constructor sets every field and the class exposes only getters, so values
 * stay as constructed; the uid-only constructor leaves them all at 0.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used for passing Java mouse events to the browser process.
 *
 */
public class ForwardMouseMessage extends DataMessage {

    @MessageField
    private int eventType;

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
    private int button;

    @MessageField
    private int clickCount;

    @MessageField
    private long when;

    @MessageField
    private int modifiers;

    /**
     * Every field stays 0, so each getter returns 0 for an instance made this way.
     */
    public ForwardMouseMessage(int uid) {
        super(uid);
    }

    /**
     * Parameters follow the field declaration order, x and y first, then globalX, globalY, windowX
     * and windowY; since most are int, two swapped arguments still compile.
     */
    public ForwardMouseMessage(int uid,
            int eventType,
            int x, int y,
            int globalX,
            int globalY,
            int windowX,
            int windowY,
            int button,
            int clickCount,
            long when,
            int modifiers) {
        super(uid);
        this.eventType = eventType;

        this.x = x;
        this.y = y;
        this.globalX = globalX;
        this.globalY = globalY;
        this.windowX = windowX;
        this.windowY = windowY;

        this.button = button;
        this.clickCount = clickCount;
        this.when = when;
        this.modifiers = modifiers;
    }

    public int getEventType() {
        return eventType;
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

    public int getButton() {
        return button;
    }

    public int getClickCount() {
        return clickCount;
    }

    public long getWhen() {
        return when;
    }

    public int getModifiers() {
        return modifiers;
    }

    /**
     * Prints type and uid from the superclass followed by every field, which makes a forwarded
     * event readable in logs.
     */
    @Override
    public String toString() {
        return "ForwardMouseMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", eventType=" + eventType +
                ", x=" + x +
                ", y=" + y +
                ", globalX=" + globalX +
                ", globalY=" + globalY +
                ", windowX=" + windowX +
                ", windowY=" + windowY +
                ", button=" + button +
                ", clickCount=" + clickCount +
                ", when=" + when +
                ", modifiers=" + modifiers +
                '}';
    }
}
