/*
 * Wraps a DOM node that lives on the other side of the IPC channel and is identified only by the
 * pointer held in the base class. Each query or mutation builds a message stamped with a fresh id
 * from MessageUIDGenerator and the node's pointer, then either posts it and reads the result from
 * the returned message, or sends it and reads nothing back. Pointer strings that come back are
 * parsed by NodeInfo and turned into node objects by the factory. Element lookups all funnel
 * through findElements, which findElement reuses.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.XPathResult;
import com.teamdev.jxbrowser.chromium.XPathResultType;
import com.teamdev.jxbrowser.chromium.dom.By;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.AppendChildNodeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.EvaluateXPathMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetElementsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetNodeDataMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetNodeSiblingMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetTextContentMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.InsertChildNodeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.NodeEqualsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.QuerySelectorAllMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.RemoveChildNodeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ReplaceChildNodeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetNodeValueMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetTextContentMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SimulateClickMessage;

import java.util.ArrayList;
import java.util.List;

public class Node extends EventTarget implements DOMNode {
    /**
     * Fixed at construction and returned as is, so reading the type never crosses the IPC channel.
     */
    private final DOMNodeType nodeType;

    public Node(long ptr, DOMFactory factory, DOMContext context,
            DOMNodeType nodeType) {
        super(ptr, factory, context);
        this.nodeType = nodeType;
    }

    @Override
    public synchronized String getNodeName() {
        GetNodeDataMessage message =
                post(new GetNodeDataMessage(MessageUIDGenerator.generate(),
                        GetNodeDataMessage.Flag.GetNodeName, getPtr(), ""));
        return message.getResult();
    }

    @Override
    public synchronized String getNodeValue() {
        GetNodeDataMessage message =
                post(new GetNodeDataMessage(MessageUIDGenerator.generate(),
                        GetNodeDataMessage.Flag.GetNodeValue, getPtr(), ""));
        return message.getResult();
    }

    @Override
    public synchronized void setNodeValue(String nodeValue) {
        send(new SetNodeValueMessage(MessageUIDGenerator.generate(),
                nodeValue, getPtr()));
    }

    @Override
    public synchronized DOMNodeType getNodeType() {
        return nodeType;
    }

    @Override
    public synchronized DOMNode getParent() {
        GetNodeDataMessage message =
                post(new GetNodeDataMessage(MessageUIDGenerator.generate(),
                        GetNodeDataMessage.Flag.GetParent, getPtr(), ""));
        // An empty result string makes NodeInfo.getNodeInfo return null, and that null is what
        // reaches createNode.
        return getFactory()
                .createNode(NodeInfo.getNodeInfo(message.getResult()));
    }

    /**
     * Unlike most methods here, this one is not synchronized. Equality is decided remotely by
     * comparing the two pointers, so two distinct wrappers of the same node can be equal. Objects
     * that are not NodePtr instances are rejected locally without a message.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NodePtr)) {
            return false;
        }
        NodeEqualsMessage message = post(
                new NodeEqualsMessage(MessageUIDGenerator.generate(), getPtr(),
                        ((NodePtr) obj).getPtr()));
        return message.getResult();
    }

    @Override
    public synchronized List<DOMNode> getChildren() {
        GetNodeDataMessage message =
                post(new GetNodeDataMessage(MessageUIDGenerator.generate(),
                        GetNodeDataMessage.Flag.GetChildren, getPtr(), ""));
        // The result is a ';'-separated list of pointer records, so an empty string yields an
        // empty list.
        return getFactory()
                .createNodes(NodeInfo.getNodeInfos(message.getResult()));
    }

    @Override
    public DOMNode getNextSibling() {
        // The boolean selects the direction: true asks for the next sibling and false for the
        // previous one.
        GetNodeSiblingMessage message =
                post(new GetNodeSiblingMessage(MessageUIDGenerator.generate(),
                        getPtr(), true));
        return getFactory()
                .createNode(NodeInfo.getNodeInfo(message.getResult()));
    }

    @Override
    public DOMNode getPreviousSibling() {
        GetNodeSiblingMessage message =
                post(new GetNodeSiblingMessage(MessageUIDGenerator.generate(),
                        getPtr(), false));
        return getFactory()
                .createNode(NodeInfo.getNodeInfo(message.getResult()));
    }

    @Override
    public synchronized void click() {
        send(new SimulateClickMessage(MessageUIDGenerator.generate(),
                getPtr()));
    }

    /**
     * Both arguments must be NodePtr instances, because their pointers are read through a cast.
     * Any other DOMNode implementation throws ClassCastException after the null checks pass. The
     * same rule holds for replaceChild, removeChild and appendChild.
     */
    @Override
    public synchronized boolean insertChild(DOMNode node, DOMNode beforeNode) {
        if (node == null) {
            throw new IllegalArgumentException(
                    "The node parameter cannot be null.");
        }
        if (beforeNode == null) {
            throw new IllegalArgumentException(
                    "The beforeNode parameter cannot be null.");
        }
        long parentPtr = getPtr();
        long nodePtr = ((NodePtr) node).getPtr();
        long beformNodePtr = ((NodePtr) beforeNode).getPtr();
        final InsertChildNodeMessage message = post(
                new InsertChildNodeMessage(MessageUIDGenerator.generate(),
                        parentPtr, nodePtr, beformNodePtr, false));
        // Whether the insertion took effect is taken from the reply rather than checked locally.
        return message.getResult();
    }

    @Override
    public synchronized boolean replaceChild(DOMNode newNode, DOMNode oldNode) {
        if (newNode == null) {
            throw new IllegalArgumentException(
                    "The newNode parameter cannot be null.");
        }
        if (oldNode == null) {
            throw new IllegalArgumentException(
                    "The oldNode parameter cannot be null.");
        }
        long parentPtr = getPtr();
        long newNodePtr = ((NodePtr) newNode).getPtr();
        long oldNodePtr = ((NodePtr) oldNode).getPtr();
        final ReplaceChildNodeMessage message = post(
                new ReplaceChildNodeMessage(MessageUIDGenerator.generate(),
                        parentPtr, newNodePtr, oldNodePtr, false));
        return message.getResult();
    }

    @Override
    public synchronized boolean removeChild(DOMNode childNode) {
        if (childNode == null) {
            throw new IllegalArgumentException(
                    "The childNode parameter cannot be null.");
        }
        long parentPtr = getPtr();
        long childNodePtr = ((NodePtr) childNode).getPtr();
        final RemoveChildNodeMessage message = post(
                new RemoveChildNodeMessage(MessageUIDGenerator.generate(),
                        parentPtr, childNodePtr, false));
        return message.getResult();
    }

    @Override
    public synchronized boolean appendChild(DOMNode childNode) {
        if (childNode == null) {
            throw new IllegalArgumentException(
                    "The childNode parameter cannot be null.");
        }
        long parentPtr = getPtr();
        long childNodePtr = ((NodePtr) childNode).getPtr();
        final AppendChildNodeMessage message = post(
                new AppendChildNodeMessage(MessageUIDGenerator.generate(),
                        parentPtr, childNodePtr, false));
        return message.getResult();
    }

    @Override
    public synchronized String getTextContent() {
        GetTextContentMessage message = post(
                new GetTextContentMessage(MessageUIDGenerator.generate(),
                        getPtr(), ""));
        return message.getTextContent();
    }

    @Override
    public synchronized void setTextContent(String textContent) {
        if (textContent == null) {
            throw new IllegalArgumentException(
                    "The textContent parameter cannot be null.");
        }
        // The reply is posted for but not read, and the call reports no outcome.
        post(new SetTextContentMessage(MessageUIDGenerator.generate(),
                getPtr(), textContent));
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added in front of a
     * quote is not doubled again. For example, it's becomes it\'s, giving the selector
     * [id='it\'s']. Reversing the order would turn that into it\\'s, which ends the quoted string
     * early.
     */
    private static String escapeCssString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Rejects null or empty selectors before any message is sent. The matches come back as a
     * pointer list that the factory turns into elements.
     */
    private List<DOMElement> selectElements(String cssSelectors) {
        if (cssSelectors == null || cssSelectors.isEmpty()) {
            throw new IllegalArgumentException(
                    "The selectors parameter cannot be null or empty");
        }
        QuerySelectorAllMessage message =
                post(new QuerySelectorAllMessage(MessageUIDGenerator.generate(),
                        getPtr(), cssSelectors, null));
        return getFactory().createNodes(
                NodeInfo.getNodeInfos(message.getResultNodes()));
    }

    @Override
    public synchronized List<DOMElement> findElements(By by) {
        if (by.getType() == By.Type.ID) {
            // An ID lookup is written as an attribute selector, so every element carrying that id
            // is returned, not only the first.
            return selectElements("[id='" + escapeCssString(by.getValue()) + "']");
        } else if (by.getType() == By.Type.TAG) {
            final GetElementsMessage.Flag flag =
                    GetElementsMessage.Flag.GetElementsByTagName;
            GetElementsMessage message = post(
                    new GetElementsMessage(MessageUIDGenerator.generate(), flag,
                            getPtr(), by.getValue(), ""));
            return getFactory().createNodes(
                    NodeInfo.getNodeInfos(message.getElementPointers()));
        } else if (by.getType() == By.Type.NAME) {
            final GetElementsMessage.Flag flag =
                    GetElementsMessage.Flag.GetElementsByName;
            GetElementsMessage message = post(
                    new GetElementsMessage(MessageUIDGenerator.generate(), flag,
                            getPtr(), by.getValue(), ""));
            return getFactory().createNodes(
                    NodeInfo.getNodeInfos(message.getElementPointers()));
        } else if (by.getType() == By.Type.CLASS) {
            final GetElementsMessage.Flag flag =
                    GetElementsMessage.Flag.GetElementsByClassName;
            GetElementsMessage message = post(
                    new GetElementsMessage(MessageUIDGenerator.generate(), flag,
                            getPtr(), by.getValue(), ""));
            return getFactory().createNodes(
                    NodeInfo.getNodeInfos(message.getElementPointers()));
        } else if (by.getType() == By.Type.CSS_SELECTOR) {
            return selectElements(by.getValue());
        } else if (by.getType() == By.Type.XPATH) {
            // A snapshot result type is requested so the matched nodes can be read as a list.
            XPathResult xPathResult =
                    evaluate(by.getValue(), XPathResultType.ORDERED_NODE_SNAPSHOT_TYPE);
            if(!xPathResult.isError() && xPathResult.isSnapshotNodes()) {
                List<DOMElement> domElements = new ArrayList<DOMElement>();
                List<DOMNode> domNodes = xPathResult.getSnapshotNodes();
                for (DOMNode domNode : domNodes) {
                    if (domNode instanceof DOMElement) {
                        domElements.add((DOMElement)domNode);
                    }
                }
                // The matches are returned only when every node is an element. For example, if an
                // expression matches two elements and one text node, three nodes are found, two
                // are kept, the sizes differ and the result is empty.
                if (domElements.size() == domNodes.size())
                    return domElements;
            }
        }
        return new ArrayList<DOMElement>();
    }

    @Override
    public synchronized DOMElement findElement(By by) {
        // The full match list is built even though only its head is used. An empty list yields
        // null.
        List<DOMElement> elements = findElements(by);
        return elements.size() > 0 ? elements.get(0) : null;
    }

    @Override
    public synchronized XPathResult evaluate(String expression) {
        // ANY_TYPE leaves the choice of result type to the evaluation.
        return evaluate(expression, XPathResultType.ANY_TYPE);
    }

    @Override
    public synchronized XPathResult evaluate(String expression, XPathResultType type) {
        if (expression == null || expression.isEmpty()) {
            throw new IllegalArgumentException("The expression parameter cannot be null or empty.");
        }
        if (type == null) {
            throw new IllegalArgumentException("The type parameter cannot be null.");
        }
        EvaluateXPathMessage msg = post(
                new EvaluateXPathMessage(
                MessageUIDGenerator.generate(), expression, getPtr(), 0, type.getValue()));

        // Only a result id and an error message come back, so the XPathResult keeps the channel
        // and factory to read the actual values later.
        return new XPathResult(getChannel(), getFactory(), msg.getResultId(), msg.getErrorMsg());
    }
}
