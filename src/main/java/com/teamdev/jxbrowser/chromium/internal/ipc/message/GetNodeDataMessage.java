/*
 * Describes a query on a node named by a long pointer, with an int code for the kind of data
 * wanted and a String result slot. The nested Flag enum maps each kind to the int kept in the
 * field, and getFlag converts it back on every call.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetNodeDataMessage extends DataMessage {
    @MessageField
    private int flag;
    @MessageField
    private long nodePtr;
    @MessageField
    private String result;

    public enum Flag {
        GetNodeName(0),
        GetNodeValue(1),
        GetParent(2),
        GetChildren(3);

        private final int value;

        Flag(int value) {
            this.value = value;
        }

        /**
         * Linear search over the four constants. Any int other than 0 to 3 throws
         * IllegalArgumentException, and getFlag passes that on to its callers.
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

    public GetNodeDataMessage(int uid) {
        super(uid);
    }

    public GetNodeDataMessage(int uid, Flag flag, long nodePtr, String result) {
        super(uid);
        // Only the int code is stored. A null flag throws NullPointerException on this
        // dereference.
        this.flag = flag.value;
        this.nodePtr = nodePtr;
        this.result = result;
    }

    public Flag getFlag() {
        return Flag.valueOf(flag);
    }

    public long getNodePtr() {
        return nodePtr;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetNodeDataMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        // Prints the raw int, not the Flag name, so toString still works when the stored code has
        // no matching constant and getFlag would throw.
        sb.append(", flag=").append(flag);
        sb.append(", nodePtr=").append(nodePtr);
        sb.append(", result='").append(result).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
