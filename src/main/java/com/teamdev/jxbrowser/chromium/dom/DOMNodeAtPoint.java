package com.teamdev.jxbrowser.chromium.dom;

import java.awt.Point;

/**
 * What is at a point of a page: the node, the link element around it and the image and link
 * URLs.
 */
public class DOMNodeAtPoint {
    protected DOMNodeAtPoint(DOMNode node, DOMElement urlElement, Point localPoint,
                             String absoluteImageURL, String absoluteLinkURL) {
    }
}
