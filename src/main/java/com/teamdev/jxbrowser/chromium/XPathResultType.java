package com.teamdev.jxbrowser.chromium;

/**
 * The codes 0 to 9 match the numeric result-type constants of the DOM XPathResult interface.
 */
public enum XPathResultType {

    ANY_TYPE(0),

    NUMBER_TYPE(1),

    STRING_TYPE(2),

    BOOLEAN_TYPE(3),

    UNORDERED_NODE_ITERATOR_TYPE(4),

    ORDERED_NODE_ITERATOR_TYPE(5),

    UNORDERED_NODE_SNAPSHOT_TYPE(6),

    ORDERED_NODE_SNAPSHOT_TYPE(7),

    ANY_UNORDERED_NODE_TYPE(8),

    FIRST_ORDERED_NODE_TYPE(9);


    /**
     * The value of the result type.
     */
    private final int value;

    private XPathResultType(int value) {
        this.value = value;
    }

    /**
     * Gets the value of the result type.
     *
     * @return The value as an integer.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Returns null for codes outside 0 to 9.
     */
    public static XPathResultType from(final int value) {
        XPathResultType[] values = XPathResultType.values();
        for (XPathResultType type : values) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
