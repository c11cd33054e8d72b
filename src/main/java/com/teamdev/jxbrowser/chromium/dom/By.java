package com.teamdev.jxbrowser.chromium.dom;

/**
 * Represents a method to find a {@link DOMElement} at the
 * given {@link DOMDocument} or on the given {@link DOMElement}.
 *
 * @see DOMElement
 */
public class By {
    /**
     * Both fields are final and set once in the constructor, so a By cannot change after it is
     * built and can be reused for several searches.
     */
    private final String value;
    private final Type type;

    /**
     * Represents available search types.
     */
    public static enum Type {
        /**
         * The ID of the element to be searched.
         */
        ID,

        /**
         * The class attribute of the element to be searched.
         */
        CLASS,

        /**
         * The tag attribute of the element to be searched.
         */
        TAG,

        /**
         * The XPATH expression of the element to be searched.
         */
        XPATH,

        /**
         * The name attribute of the element to be searched.
         */
        NAME,

        /**
         * The CSS selector of the element to be searched.
         */
        CSS_SELECTOR
    }

    /**
     * Finds elements by the given their element id.
     *
     * @param id the element id
     */
    public static By id(String id) {
        return new By(id, Type.ID);
    }

    /**
     * Finds elements by the given their class attribute.
     *
     * @param className the class attribute
     */
    public static By className(String className) {
        return new By(className, Type.CLASS);
    }

    /**
     * Finds elements by the given their name attribute.
     *
     * @param name the name attribute
     */
    public static By name(String name) {
        return new By(name, Type.NAME);
    }

    /**
     * Finds elements by the given their tag name.
     *
     * @param tagName the tag name
     */
    public static By tagName(String tagName) {
        return new By(tagName, Type.TAG);
    }

    /**
     * Finds elements by the given XPATH expression.
     *
     * @param xpath the xpath expression
     */
    public static By xpath(String xpath) {
        return new By(xpath, Type.XPATH);
    }

    /**
     * Finds elements by the given CSS selector string.
     *
     * @param cssSelector the CSS selector
     */
    public static By cssSelector(String cssSelector) {
        return new By(cssSelector, Type.CSS_SELECTOR);
    }

    /**
     * Every static factory goes through this constructor, so a By never holds a null or empty
     * value. For example, By.id("") fails here, not later during the search. The type is not
     * checked because each factory passes a fixed constant.
     */
    private By(String value, Type type) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(
                    "The value parameter cannot be null or empty.");
        }
        this.value = value;
        this.type = type;
    }

    /**
     * Returns the search value of the element to be searched.
     *
     * @return The search value of the element to be searched.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns the search type.
     *
     * @return The search type.
     */
    public Type getType() {
        return type;
    }
}
