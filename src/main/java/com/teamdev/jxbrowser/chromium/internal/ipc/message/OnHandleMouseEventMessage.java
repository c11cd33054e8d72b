/*
 * Carries one mouse event (event type, x and y, button and click count) plus a handled flag that
 * can be set but is read back only through toString. Only the UID constructor exists, so every
 * field starts at 0 or false.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnHandleMouseEventMessage extends DataMessage {

    @MessageField
    private int eventType;
    @MessageField
    private int x;
    @MessageField
    private int y;
    @MessageField
    private int button;
    /**
     * Stored as given with no bound; 0 is also the default, so a zero count looks the same as a
     * count that was never filled in.
     */
    @MessageField
    private int clickCount;
    @MessageField
    private boolean handled;

    public OnHandleMouseEventMessage(int UID) {
        super(UID);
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

    public int getButton() {
        return button;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * Overwrites handled with no check; the last call wins.
     */
    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnHandleMouseEventMessage{")
                .append("type=").append(getType())
                .append(", uid = ").append(getUID())
                .append(", eventType=").append(eventType)
                .append(", x=").append(x)
                .append(", y=").append(y)
                .append(", button=").append(button)
                .append(", clickCount=").append(clickCount)
                .append(", handled=").append(handled)
                .append('}').toString();
    }
}
