/*
 * Reads or sets the selected state of an option element addressed by a long pointer, with
 * GET_SELECTED and SET_SELECTED as codes 1 and 2.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class DOMOptionMessage extends DataMessage {

    public enum Flag {

        GET_SELECTED(1),
        SET_SELECTED(2);

        private final int value;

        Flag(int value) {
            this.value = value;
        }
    }

    @MessageField
    private long optionPtr;
    @MessageField
    private boolean selected;
    @MessageField
    private int flag;

    public DOMOptionMessage(int uid) {
        super(uid);
    }

    /**
     * Takes the flag as a raw int and stores it unchecked, so values other than 1 and 2 are kept
     * as given.
     */
    public DOMOptionMessage(int uid, long optionPtr, boolean selected, int flag) {
        super(uid);
        this.optionPtr = optionPtr;
        this.selected = selected;
        this.flag = flag;
    }

    /**
     * For a valid Flag, this gives the same result as the int constructor, with the code taken
     * from the enum; a null Flag throws NullPointerException.
     */
    public DOMOptionMessage(int uid, long optionPtr, boolean selected, Flag flag) {
        super(uid);
        this.selected = selected;
        this.optionPtr = optionPtr;
        this.flag = flag.value;
    }

    public long getOptionPtr() {
        return optionPtr;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return "DOMOptionMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", flag=" + flag +
                ", selected=" + selected +
                ", optionPtr=" + optionPtr +
                '}';
    }
}
