package com.teamdev.jxbrowser.chromium;

/**
 * Walks the nodes of an XPath result.
 */
public interface XPathIterator {

    XPathIteratorItem getNextItem();
}
