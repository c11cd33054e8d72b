/*
 * Describes an element lookup under a node: which of three lookup kinds to use, the node pointer,
 * the name to match and a String of element pointers, all marked @MessageField. The lookup kind is
 * stored as the int value of a Flag, not as the enum.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to retrieve DOM elements of the web page
 *
 */
public class GetElementsMessage extends DataMessage {

    /**
     * Each constant carries an explicit int, so the stored value does not depend on declaration
     * order.
     */
    public enum Flag {
        GetElementsByTagName(0), GetElementsByName(1), GetElementsByClassName(2);

        private final int value;

        Flag(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants: valueOf(1) returns GetElementsByName, while valueOf(3)
         * throws IllegalArgumentException. It overloads, and does not replace, the enum's built-in
         * valueOf(String).
         */
        public static Flag valueOf(int value) {
            for (Flag flag : values()) {
                if (flag.value == value) {
                    return flag;
                }
            }
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    @MessageField
    private int flag;

    @MessageField
    private long nodePtr;

    @MessageField
    private String tagName;

    @MessageField
    private String elementPointers;

    public GetElementsMessage(int uid) {
        super(uid);
    }

    public GetElementsMessage(int uid, Flag flag, final long nodePtr, String tagName, String elementPointers) {
        super(uid);
        // A null flag throws NullPointerException here.
        this.flag = flag.value;
        this.nodePtr = nodePtr;
        this.tagName = tagName;
        this.elementPointers = elementPointers;
    }

    public long getNodePtr() {
        return nodePtr;
    }

    public String getTagName() {
        return tagName;
    }

    public String getElementPointers() {
        return elementPointers;
    }

    @Override
    public String toString() {
        return "GetElementsMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", flag=" + flag +
                ", nodePtr=" + nodePtr +
                ", tagName='" + tagName + '\'' +
                ", elementPointers='" + elementPointers + '\'' +
                '}';
    }
}
