/*
 * Carries one key event (event type, native key code, text and modifier bits) with no handled flag
 * and no setters, so its values are fixed once it is built. The UID-only constructor leaves the
 * numbers at 0 and text null; the full constructor copies all four values.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnKeyEventMessage extends DataMessage {

    @MessageField
    private int eventType;
    @MessageField
    private int nativeKeyCode;
    @MessageField
    private String text;
    @MessageField
    private int modifiers;

    public OnKeyEventMessage(int UID) {
        super(UID);
    }

    /**
     * Copies the arguments without checks; text may be null.
     */
    public OnKeyEventMessage(int UID, int eventType, int nativeKeyCode,
                             String text, int modifiers) {
        super(UID);
        this.eventType = eventType;
        this.nativeKeyCode = nativeKeyCode;
        this.text = text;
        this.modifiers = modifiers;
    }

    public int getEventType() {
        return eventType;
    }

    public int getNativeKeyCode() {
        return nativeKeyCode;
    }

    public String getText() {
        return text;
    }

    public int getModifiers() {
        return modifiers;
    }

    /**
     * Quotes text, so an empty string shows as '' and a null as 'null'.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnKeyEventMessage{")
                .append("type=").append(getType())
                .append(", uid = ").append(getUID())
                .append(", eventType=").append(eventType)
                .append(", nativeKeyCode=").append(nativeKeyCode)
                .append(", text='").append(text).append('\'')
                .append(", modifiers=").append(modifiers)
                .append('}').toString();
    }
}
