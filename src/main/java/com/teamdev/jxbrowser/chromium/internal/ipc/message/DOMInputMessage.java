/*
 * Covers twelve input-element queries and updates under one message type: a Flag code, the element
 * pointer, and one boolean slot and one string slot that all operations share. The constructor
 * stores the enum's int code, so readers compare getFlag against raw numbers.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class DOMInputMessage extends DataMessage{

    public enum Flag {

        /**
         * Codes run from 1 through 12 in declaration order; 0, the default left by the
         * one-argument constructor, matches none of them.
         */
        IS_TEXT(1),
        IS_RADIO_BUTTON(2),
        IS_TEXT_FIELD(3),
        IS_EMAIL_FIELD(4),
        IS_PASSWORD_FIELD(5),
        IS_FILE(6),
        IS_MULTIPLE_FILE(7),
        IS_CHECKBOX(8),
        GET_FILES(9),
        SET_FILES(10),
        IS_CHECKED(11),
        SET_CHECKED(12);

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
    private boolean boolValue;
    @MessageField
    private String stringValue;

    public DOMInputMessage(int uid) {
        super(uid);
    }

    public DOMInputMessage(int uid, Flag flag, long ptr, boolean boolValue, String stringValue) {
        super(uid);
        // A null Flag throws NullPointerException here.
        this.flag = flag.value;
        this.ptr = ptr;
        this.boolValue = boolValue;
        this.stringValue = stringValue;
    }

    public int getFlag() {
        return flag;
    }

    public long getPtr() {
        return ptr;
    }

    public boolean getBoolValue() {
        return boolValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    @Override
    public String toString() {
        return "DOMInputMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", flag=" + flag +
                ", ptr=" + ptr +
                ", boolValue=" + boolValue +
                ", stringValue='" + stringValue + '\'' +
                '}';
    }
}
