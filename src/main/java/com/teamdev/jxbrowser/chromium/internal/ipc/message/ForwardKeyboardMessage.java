/*
 * Carries one keyboard event as a flat set of primitive fields marked @MessageField, beside the
 * uid passed to DataMessage. The full constructor copies each value once and the class offers only
 * getters, so an instance built that way keeps its values; the uid-only constructor leaves every
 * field at its Java default.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to pass Java keyboard events to browser process.
 *
 */
public class ForwardKeyboardMessage extends DataMessage {

    @MessageField
    private int eventType;

    @MessageField
    private int windowsKeyCode;

    @MessageField
    private boolean systemKey;

    @MessageField
    private char keyChar;

    @MessageField
    private long when;

    @MessageField
    private int modifiers;

    /**
     * Leaves eventType, windowsKeyCode, when and modifiers at 0, systemKey false and keyChar at
     * the null character.
     */
    public ForwardKeyboardMessage(int uid) {
        super(uid);
    }

    public ForwardKeyboardMessage(int uid,
            int eventType,
            int windowsKeyCode,
            boolean isSystemKey,
            char keyChar,
            long when,
            int modifiers) {
        super(uid);
        this.eventType = eventType;
        this.windowsKeyCode = windowsKeyCode;
        // The parameter named isSystemKey is stored in the field systemKey, which isSystemKey()
        // returns.
        this.systemKey = isSystemKey;
        this.keyChar = keyChar;
        this.when = when;
        this.modifiers = modifiers;
    }

    public int getEventType() {
        return eventType;
    }

    public int getWindowsKeyCode() {
        return windowsKeyCode;
    }

    public boolean isSystemKey() {
        return systemKey;
    }

    public char getKeyChar() {
        return keyChar;
    }

    public long getWhen() {
        return when;
    }

    public int getModifiers() {
        return modifiers;
    }

    @Override
    public String toString() {
        return "ForwardKeyboardMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", eventType=" + eventType +
                ", windowsKeyCode=" + windowsKeyCode +
                ", systemKey=" + systemKey +
                ", keyChar=" + keyChar +
                ", when=" + when +
                ", modifiers=" + modifiers +
                '}';
    }
}
