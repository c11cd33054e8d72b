package com.teamdev.jxbrowser.chromium.dom;

import java.awt.Rectangle;
import java.util.Map;

/**
 * All elements in HTML documents are DOMElements. This interface allows to manipulate
 * HTML elements. You can get access to elements by calling:<ul>
 * <li>{@link #findElement(com.teamdev.jxbrowser.chromium.dom.By)}
 * <li>{@link #findElements(com.teamdev.jxbrowser.chromium.dom.By)}
 * </ul>
 */
public interface DOMElement extends DOMNode {
    /**
     * Returns the value of the specified attribute.
     *
     * @param name the name of the attribute to retrieve.
     * @return The value of the specified attribute.
     */
    String getAttribute(String name);

    /**
     * Sets the value of the specified attribute.
     *
     * @param name the name of the attribute.
     * @param value the new value of the specified attribute.
     * @return <code>true</code> if attribute was set successfully otherwise <code>false</code>.
     */
    boolean setAttribute(String name, String value);

    /**
     * Removes the specified attribute from the element.
     *
     * @param name name of the attribute to remove.
     */
    void removeAttribute(String name);

    /**
     * Checks if the specified attribute exist in the element.
     *
     * @param name name of the attribute to check for.
     * @return <code>true</code> if the element has the specified attribute,
     *         otherwise <code>false</code>
     */
    boolean hasAttribute(String name);

    /**
     * Returns a copy of all associated attributes.
     *
     * @return all associated attributes in Map
     */
    Map<String, String> getAttributes();

    /**
     * Returns a serialization of the element's descendants.
     * It does not include the element itself nor any of its attributes.
     *
     * @return Returns the serialized children as HTML nodes.
     */
    String getInnerHTML();

    /**
     * Replaces all contents of a DOMElement its innerHTML when a string
     * value is assigned to the property.
     *
     * @param html the string value representing an HTML code.
     * @return <code>true</code> if innerHTML was set successfully otherwise <code>false</code>.
     */
    boolean setInnerHTML(String html);

    /**
     * Represents the text content of the node and its descendants.
     *
     * @return Returns the text content of the node as a string.
     */
    String getInnerText();

    /**
     * Replaces all contents of a DOMElement its innerText when a string
     * value is assigned to the property.
     *
     * @param text the new text content.
     * @return <code>true</code> if innerText was set successfully otherwise <code>false</code>.
     */
    boolean setInnerText(String text);

    /**
     * Returns an object providing information about the size of
     * an element and its position relative to the viewport.
     *
     * @return the dimensions and position of the element.
     */
    Rectangle getBoundingClientRect();
}
