package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMNodeType;

/**
 * A document node known by its pointer.
 */
public class NodePtr extends Node {

    public NodePtr(long ptr, DOMFactory factory, DOMContext context) {
        super(ptr, factory, context, DOMNodeType.DocumentNode);
    }
}
