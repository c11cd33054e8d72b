package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.dom.DOMNode;

/**
 * One step of an XPath iterator: the next node, or the error met.
 */
public interface XPathIteratorItem {

    DOMNode getNode();

    boolean isError();

    String getErrorMessage();
}
