package com.teamdev.jxbrowser.chromium.dom;

import java.awt.Point;

/**
 * What is at a point of a page: the node, the link element around it and the image and link
 * URLs.
 */
public class DOMNodeAtPoint {
    private final DOMNode node;
    private final DOMElement urlElement;
    private final Point localPoint;
    private final String absoluteImageURL;
    private final String absoluteLinkURL;

    protected DOMNodeAtPoint(DOMNode node, DOMElement urlElement, Point localPoint,
                             String absoluteImageURL, String absoluteLinkURL) {
        this.node = node;
        this.urlElement = urlElement;
        this.localPoint = localPoint;
        this.absoluteImageURL = absoluteImageURL;
        this.absoluteLinkURL = absoluteLinkURL;
    }

    public DOMNode getNode() {
        return node;
    }

    public DOMElement getURLElement() {
        return urlElement;
    }

    public Point getLocalPoint() {
        return localPoint;
    }

    public String getAbsoluteImageURL() {
        return absoluteImageURL;
    }

    public String getAbsoluteLinkURL() {
        return absoluteLinkURL;
    }
}
