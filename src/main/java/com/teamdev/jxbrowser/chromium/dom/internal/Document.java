/*
 * Wraps a native document pointer. Each create or query posts a request message tagged with a
 * fresh UID, then turns the pointer string in the reply into a wrapper through the shared factory.
 * Element searches and XPath evaluation are handed to the root element, which is fetched anew on
 * every call, and a missing root raises IllegalStateException. All methods are synchronized on the
 * document except the two evaluate overloads.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.XPathResult;
import com.teamdev.jxbrowser.chromium.XPathResultType;
import com.teamdev.jxbrowser.chromium.dom.By;
import com.teamdev.jxbrowser.chromium.dom.DOMDocument;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CreateElementMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CreateTextNodeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetDocumentElementMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;

import java.util.List;

public class Document extends NodePtr implements DOMDocument {

    public Document(long nodePtr, DOMFactory factory, DOMContext context) {
        super(nodePtr, factory, context);
    }

    @Override
    public synchronized DOMElement getDocumentElement() {
        // The root is not cached. Each call sends a new request, so the result follows the current
        // state of the document.
        GetDocumentElementMessage message =
                post(new GetDocumentElementMessage(MessageUIDGenerator.generate(),
                                                   getPtr(), ""));
        // Going through createElement means a root whose tag is, for example, "form" would come
        // back as a form wrapper.
        return getFactory().createElement(NodeInfo.getNodeInfo(message.getElementPtr()));
    }

    @Override
    public synchronized DOMElement createElement(String tagName) {
        // Checked before any message is posted, so bad input never reaches the browser side.
        if (tagName == null || tagName.isEmpty()) {
            throw new IllegalArgumentException("The tagName parameter cannot be null or empty.");
        }

        CreateElementMessage message =
                post(new CreateElementMessage(MessageUIDGenerator.generate(), getPtr(), tagName,
                                              ""));
        String elementPtr = message.getElementPtr();
        return getFactory().createElement(NodeInfo.getNodeInfo(elementPtr));
    }

    @Override
    public synchronized DOMNode createTextNode() {
        // The only path that sends a null text, because the one-argument overload rejects both
        // null and empty strings.
        return postCreateTextNode(null);
    }

    @Override
    public synchronized DOMNode createTextNode(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("The text parameter cannot be null or empty.");
        }
        return postCreateTextNode(text);
    }


    /**
     * Shared by both createTextNode overloads. It is not synchronized itself, but its only callers
     * hold the document lock.
     */
    private DOMNode postCreateTextNode(String text) {
        CreateTextNodeMessage message =
                post(new CreateTextNodeMessage(MessageUIDGenerator.generate(), getPtr(), text, ""));
        String nodePtr = message.getNodePtr();
        return getFactory().createNode(NodeInfo.getNodeInfo(nodePtr));
    }

    @Override
    public synchronized List<DOMElement> findElements(By by) {
        // Searches start at the root element rather than at the document node, so every match lies
        // inside that element.
        DOMElement element = getDocumentElement();
        if (element == null) {
            throw new IllegalStateException("The document element is not available.");
        }
        return element.findElements(by);
    }

    @Override
    public synchronized DOMElement findElement(By by) {
        DOMElement element = getDocumentElement();
        if (element == null) {
            throw new IllegalStateException("The document element is not available.");
        }
        return element.findElement(by);
    }

    @Override
    public XPathResult evaluate(String expression) {
        // Not synchronized, unlike the find methods. The expression is evaluated with the root
        // element as its context.
        DOMElement element = getDocumentElement();
        if (element == null) {
            throw new IllegalStateException("The document element is not available.");
        }
        return element.evaluate(expression);
    }

    @Override
    public XPathResult evaluate(String expression, XPathResultType resultType) {
        DOMElement element = getDocumentElement();
        if (element == null) {
            throw new IllegalStateException("The document element is not available.");
        }
        return element.evaluate(expression, resultType);
    }
}
