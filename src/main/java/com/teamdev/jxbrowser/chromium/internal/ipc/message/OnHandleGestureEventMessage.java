/*
 * Carries one gesture event: its position, its global position, modifier bits, gesture type and
 * source device, all read through getters, plus a handled flag that only setHandled changes. The
 * only constructor takes the UID alone, so the class itself gives the other fields no values
 * besides 0 and false.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnHandleGestureEventMessage extends DataMessage {

    /**
     * x and y sit beside globalX and globalY; the class stores both pairs and computes neither
     * from the other.
     */
    @MessageField
    private int x;
    @MessageField
    private int y;
    @MessageField
    private int globalX;
    @MessageField
    private int globalY;
    @MessageField
    private int modifiers;
    @MessageField
    private int gestureType;
    @MessageField
    private int sourceDevice;
    @MessageField
    private boolean handled;

    public OnHandleGestureEventMessage(int UID) {
        super(UID);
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

    public int getModifiers() {
        return modifiers;
    }

    public int getGestureType() {
        return gestureType;
    }

    public int getSourceDevice() {
        return sourceDevice;
    }

    /**
     * Sole mutator; it overwrites handled with no check, so the last call wins.
     */
    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnHandleGestureEventMessage{")
                .append("type=").append(getType())
                .append(", uid = ").append(getUID())
                .append(", x=").append(x)
                .append(", y=").append(y)
                .append(", globalX=").append(globalX)
                .append(", globalY=").append(globalY)
                .append(", modifiers=").append(modifiers)
                .append(", gestureType=").append(gestureType)
                .append(", sourceDevice=").append(sourceDevice)
                .append(", handled=").append(handled)
                .append('}').toString();
    }
}
