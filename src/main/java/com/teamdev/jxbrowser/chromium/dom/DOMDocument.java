/*
 * A frame's document node: it gives the root element and creates new element and text nodes.
 */
package com.teamdev.jxbrowser.chromium.dom;

/**
 * The document of a frame.
 */
public interface DOMDocument extends DOMNode {

    DOMElement getDocumentElement();

    DOMElement createElement(String tagName);

    DOMNode createTextNode();

    DOMNode createTextNode(String text);
}
