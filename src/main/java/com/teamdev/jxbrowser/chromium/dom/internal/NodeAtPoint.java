/*
 * Holds a hit-test result: the node found, the element carrying a URL, the local point and the
 * absolute image and link URLs, all kept by the base class.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeAtPoint;

import java.awt.Point;

/**
 * What the render process found at a point.
 */
public final class NodeAtPoint extends DOMNodeAtPoint {

    public NodeAtPoint(DOMNode node, DOMElement urlElement, Point localPoint,
                       String absoluteImageURL, String absoluteLinkURL) {
        super(node, urlElement, localPoint, absoluteImageURL, absoluteLinkURL);
    }
}
