/*
 * A node of a page's document. It can be walked through its parent, children and siblings, and
 * edited by inserting, replacing, removing or appending children. It can also be searched with By
 * locators or XPath expressions, and it is a DOMEventTarget as well.
 */
package com.teamdev.jxbrowser.chromium.dom;

import com.teamdev.jxbrowser.chromium.XPathResult;
import com.teamdev.jxbrowser.chromium.XPathResultType;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventTarget;

import java.util.List;

/**
 * A node of a page's document.
 */
public interface DOMNode extends DOMEventTarget {

    String getNodeName();

    String getNodeValue();

    void setNodeValue(String nodeValue);

    DOMNodeType getNodeType();

    DOMNode getParent();

    List<DOMNode> getChildren();

    DOMNode getNextSibling();

    DOMNode getPreviousSibling();

    void click();

    /**
     * The four child edits report their outcome as a boolean.
     */
    boolean insertChild(DOMNode node, DOMNode beforeNode);

    boolean replaceChild(DOMNode newNode, DOMNode oldNode);

    boolean removeChild(DOMNode childNode);

    boolean appendChild(DOMNode childNode);

    String getTextContent();

    void setTextContent(String textContent);

    List<DOMElement> findElements(By by);

    DOMElement findElement(By by);

    /**
     * The one-argument form leaves the result type open; the other asks for the given
     * XPathResultType.
     */
    XPathResult evaluate(String expression);

    XPathResult evaluate(String expression, XPathResultType type);
}
