/*
 * Carries one element operation chosen by Flag, with name and value as its arguments; the reply
 * fills value with the result and sets success.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Reads or changes an attribute, the inner HTML or the inner text of an element, as the flag
 * says.
 */
public class ElementGetSetMessage extends DataMessage {
    @MessageField
    private int flag;
    @MessageField
    private long elementPtr;
    @MessageField
    private String name;
    @MessageField
    private String value;
    @MessageField
    private boolean success;

    /**
     * Sent as the constant's ordinal, so reordering or inserting constants changes the number
     * sent: GetAttr is 0, SetInnerHTML 6 and SetInnerText 8.
     */
    public enum Flag {
        GetAttr, SetAttr, RemoveAttr, HasAttr, GetAttributes, GetInnerHTML, SetInnerHTML, GetInnerText,
        SetInnerText
    }

    public ElementGetSetMessage(int uid) {
        super(uid);
    }

    public ElementGetSetMessage(int uid, Flag flag, long elementPtr, String name, String value, boolean success) {
        super(uid);
        this.flag = flag.ordinal();
        this.elementPtr = elementPtr;
        this.name = name;
        this.value = value;
        this.success = success;
    }

    /**
     * Reads value, the same field the request used as its argument, so on a reply it holds
     * whatever the other side wrote there.
     */
    public String getReturnValue() {
        return value;
    }

    public boolean isSuccess() {
        return success;
    }
}
