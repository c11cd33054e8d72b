/*
 * One message type covers four form-control operations, chosen by a Flag code, and also carries a
 * control pointer plus slots for the enabled state, a value string and a form pointer string. The
 * enum is turned into its int code at construction, so getFlag returns an int, not a Flag.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class DOMFormControlMessage extends DataMessage {
    public enum Flag {

        /**
         * Codes start at 1, so the flag 0 that the one-argument constructor leaves matches no
         * operation.
         */
        IS_ENABLED(1),
        SET_VALUE(2),
        GET_VALUE(3),
        GET_FORM(4);

        private final int value;

        Flag(int value) {
            this.value = value;
        }
    }

    @MessageField
    private int flag;
    @MessageField
    private long ptr;
    @MessageField
    private boolean isEnabled;
    @MessageField
    private String value;
    @MessageField
    private String formPtr;

    public DOMFormControlMessage(int uid) {
        super(uid);
    }

    public DOMFormControlMessage(int uid, Flag flag, long ptr, boolean isEnabled, String value , String formPtr) {
        super(uid);
        // A null flag throws NullPointerException here; the payload fields keep whatever was
        // passed, whichever operation is chosen.
        this.flag = flag.value;
        this.ptr = ptr;
        this.isEnabled = isEnabled;
        this.value = value;
        this.formPtr = formPtr;
    }

    public long getPtr() {
        return ptr;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getFlag() {
        return flag;
    }

    public String getValue() {
        return value;
    }

    public String getFormPtr() {
        return formPtr;
    }

    @Override
    public String toString() {
        return "DOMFormControlMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", flag=" + flag +
                ", ptr=" + ptr +
                ", isEnabled=" + isEnabled +
                ", value='" + value + '\'' +
                ", formPtr='" + formPtr + '\'' +
                '}';
    }
}
