/*
 * Queries a select element's options, or reads or sets its multiple state, as chosen by Flag codes
 * 1 to 3; the options come as one String and the multiple state as a boolean.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class DOMSelectMessage extends DataMessage {

    public enum Flag {

        GET_OPTIONS(1),
        GET_MULTIPLE(2),
        SET_MULTIPLE(3);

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
    private String options;
    @MessageField
    private boolean multiple;

    public DOMSelectMessage(int uid) {
        super(uid);
    }

    /**
     * The enum becomes its int code here, so getFlag returns that int; a null flag throws
     * NullPointerException.
     */
    public DOMSelectMessage(int uid, Flag flag, long ptr, String options, boolean multiple) {
        super(uid);
        this.flag = flag.value;
        this.ptr = ptr;
        this.options = options;
        this.multiple = multiple;
    }

    public long getPtr() {
        return ptr;
    }

    public String getOptions() {
        return options;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        // toString prints the fields in a different order from their declaration: flag, multiple,
        // options, ptr.
        return "DOMSelectMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", flag=" + flag +
                ", multiple=" + multiple +
                ", options='" + options + '\'' +
                ", ptr=" + ptr +
                '}';
    }
}
