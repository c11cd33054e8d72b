/*
 * Carries one key event (event type, native key code, text and modifier bits) plus a handled flag,
 * which is the only field with both a getter and a setter. The UID-only constructor leaves the
 * numbers at 0, text null and handled false.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnHandleKeyEventMessage extends DataMessage {

    @MessageField
    private int eventType;
    @MessageField
    private int nativeKeyCode;
    /**
     * May be null, since no constructor sets it; toString prints it without quotes.
     */
    @MessageField
    private String text;
    @MessageField
    private int modifiers;
    @MessageField
    private boolean handled;

    public OnHandleKeyEventMessage(int UID) {
        super(UID);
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

    public boolean isHandled() {
        return handled;
    }

    /**
     * Overwrites the flag on each call; isHandled returns the last value written, or false if this
     * was never called.
     */
    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnHandleKeyEventMessage{")
                .append("type=").append(getType())
                .append(", uid=").append(getUID())
                .append(", eventType=").append(eventType)
                .append(", nativeKeyCode=").append(nativeKeyCode)
                .append(", text=").append(text)
                .append(", modifiers=").append(modifiers)
                .append(", handled=").append(handled)
                .append('}').toString();
    }
}
