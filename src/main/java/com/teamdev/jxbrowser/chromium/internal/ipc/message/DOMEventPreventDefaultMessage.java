/*
 * Targets one DOM event by its pointer, held as a long. That pointer is the only payload; the full
 * constructor sets it and getEventPtr reads it.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class DOMEventPreventDefaultMessage extends DataMessage {

    @MessageField
    private long eventPtr;

    /**
     * Leaves eventPtr at 0.
     */
    public DOMEventPreventDefaultMessage(int uid) {
        super(uid);
    }

    public DOMEventPreventDefaultMessage(int uid, long eventPtr) {
        super(uid);
        this.eventPtr = eventPtr;
    }

    public long getEventPtr() {
        return eventPtr;
    }

    @Override
    public String toString() {
        return "DOMEventPreventDefaultMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", eventPtr=" + eventPtr +
                '}';
    }
}
