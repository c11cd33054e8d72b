/*
 * Gives lazy access to one XPath evaluation result held by the engine and identified by a result
 * id. Each value getter posts a GetXPathRequestResultMessage carrying the id and an
 * XPathRequestType code, then waits for the reply. It stores the reply's error text and converts
 * the value, building DOM nodes through the DOMFactory. A negative id means no result exists, and
 * the getters then return fixed defaults without using the channel. Public methods are
 * synchronized on the instance, so the shared error text and the snapshot cache change under one
 * lock. The nested iterator fetches nodes one at a time along the same request path.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.dom.DOMNode;
import com.teamdev.jxbrowser.chromium.dom.internal.DOMFactory;
import com.teamdev.jxbrowser.chromium.dom.internal.NodeInfo;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetXPathRequestResultMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;

import java.util.ArrayList;
import java.util.List;

public class XPathResult{

    /**
     * A negative value marks an evaluation with no result; see isResultAvailable.
     */
    private final long resultId;

    private final Channel channel;

    private final DOMFactory domFactory;

    private final XPathIterator iterator;

    /**
     * Starts as the error passed to the constructor and is overwritten by the error text of every
     * later reply. It therefore reflects the most recent request rather than the original
     * evaluation.
     */
    private String errorMessage;

    /**
     * Starts empty and is filled by the first getSnapshotNodes call that reaches the engine; later
     * calls are served from memory.
     */
    private List<DOMNode> snapshotNodes;

    public XPathResult(Channel channel, DOMFactory domFactory, long resultId, String error) {
        this.channel = channel;
        this.domFactory = domFactory;
        this.resultId = resultId;
        this.errorMessage = error;
        this.snapshotNodes = new ArrayList<DOMNode>();
        this.iterator = new XPathNodeIterator();
    }

    public synchronized XPathResultType getResultType() {
        // Returning null here also makes every isX type check false, since no type constant equals
        // null.
        if (!isResultAvailable()) {
           return null;
        }
        GetXPathRequestResultMessage requestMessage = createRequest(XPathRequestType.RESULT_TYPE);
        GetXPathRequestResultMessage resultMessage = channel.post(requestMessage);
        this.errorMessage = resultMessage.getErrorMsg();
        return XPathResultType.from(resultMessage.getResultType());
    }

    public synchronized double getNumber() {
        if (!isResultAvailable()) {
            return 0.0;
        }
        GetXPathRequestResultMessage requestMessage = createRequest(XPathRequestType.NUMBER_VALUE);
        GetXPathRequestResultMessage responseMessage = channel.post(requestMessage);
        this.errorMessage = responseMessage.getErrorMsg();
        return responseMessage.getNumberValue();
    }

    public synchronized boolean isNumber() {
        return (getResultType() == XPathResultType.NUMBER_TYPE) ? true : false;
    }

    public synchronized String getString() {
        if (!isResultAvailable()) {
            return "";
        }
        GetXPathRequestResultMessage requestMessage = createRequest(XPathRequestType.STRING_VALUE);
        GetXPathRequestResultMessage responseMessage = channel.post(requestMessage);
        this.errorMessage = responseMessage.getErrorMsg();
        return responseMessage.getStringValue();
    }

    public synchronized boolean isString() {
        return (getResultType() == XPathResultType.STRING_TYPE) ? true : false;
    }

    public synchronized boolean getBoolean() {
        if (!isResultAvailable()) {
            return false;
        }
        GetXPathRequestResultMessage requestMessage = createRequest(XPathRequestType.BOOLEAN_VALUE);
        GetXPathRequestResultMessage responseMessage = channel.post(requestMessage);
        this.errorMessage = responseMessage.getErrorMsg();
        return responseMessage.getBooleanValue();
    }

    public synchronized boolean isBoolean() {
        return (getResultType() == XPathResultType.BOOLEAN_TYPE) ? true : false;
    }

    public synchronized DOMNode getSingleNode() {
        if (!isResultAvailable()) {
            return null;
        }
        GetXPathRequestResultMessage requestMessage = createRequest(XPathRequestType.SINGLE_NODE_VALUE);
        GetXPathRequestResultMessage responseMessage = channel.post(requestMessage);
        this.errorMessage = responseMessage.getErrorMsg();
        return domFactory.createNode(NodeInfo.getNodeInfo(responseMessage.getSingleNodeValue()));
    }

    public synchronized boolean isSingleNode() {
        // Each operand calls getResultType, so this posts up to two RESULT_TYPE requests; the
        // second is skipped when the first comparison already matches.
        return (getResultType() == XPathResultType.FIRST_ORDERED_NODE_TYPE ||
                getResultType() == XPathResultType.ANY_UNORDERED_NODE_TYPE)
                ? true
                : false;
    }

    public synchronized XPathIterator getIterator() {
        // Every call returns the same iterator instance, so all callers share one position in the
        // engine-side iteration.
        if (isResultAvailable() && isIterator()) {
            return iterator;
        }
        return null;
    }

    public synchronized boolean isIterator() {
        return (getResultType() == XPathResultType.ORDERED_NODE_ITERATOR_TYPE ||
                getResultType() == XPathResultType.UNORDERED_NODE_ITERATOR_TYPE)
                ? true
                : false;
    }

    public synchronized List<DOMNode> getSnapshotNodes() {
        if (!isResultAvailable()) {
            return this.snapshotNodes;
        }
        // The cache counts as unfilled while it is empty, so a snapshot with zero nodes is
        // requested again on each call.
        if (this.snapshotNodes.isEmpty()) {
            GetXPathRequestResultMessage requestMessage = createRequest(XPathRequestType.SNAPSHOT_NODES);
            GetXPathRequestResultMessage responseMessage = channel.post(requestMessage);
            errorMessage = responseMessage.getErrorMsg();
            this.snapshotNodes = domFactory.createNodes(NodeInfo.getNodeInfos(responseMessage.getSnapshotNodes()));
        }
        return this.snapshotNodes;
    }

    public synchronized boolean isSnapshotNodes() {
        return (getResultType() == XPathResultType.ORDERED_NODE_SNAPSHOT_TYPE ||
                getResultType() == XPathResultType.UNORDERED_NODE_SNAPSHOT_TYPE)
                ? true
                : false;
    }

    public synchronized boolean isError() {
        // Any non-empty text counts as an error, whether it came from the constructor or from the
        // latest reply.
        return (errorMessage.isEmpty()) ? false : true;
    }

    public synchronized String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Each call posts a NEXT_ITEM request and advances the engine-side iteration by one node.
     */
    private synchronized DOMNode getNextNode() {
        GetXPathRequestResultMessage requestMessage = createRequest(XPathRequestType.NEXT_ITEM);
        GetXPathRequestResultMessage responseMessage = channel.post(requestMessage);
        this.errorMessage = responseMessage.getErrorMsg();
        return domFactory.createNode(NodeInfo.getNodeInfo(responseMessage.getNextItem()));
    }

    private boolean isResultAvailable() {
        // Example: an id of 0 counts as available, while -1 does not, so every getter falls back
        // to its default.
        return (this.resultId >= 0) ? true : false;
    }

    private GetXPathRequestResultMessage createRequest(XPathRequestType requestType) {
        return new GetXPathRequestResultMessage(
                MessageUIDGenerator.generate(),
                this.resultId,
                requestType.getValue()
        );
    }

    final class XPathNodeIterator implements XPathIterator {

        final XPathResult getXPathResult() {
            return XPathResult.this;
        }

        @Override
        public final XPathIteratorItem getNextItem() {
            // Each call creates a new item, but the item holds no node of its own. The node is
            // fetched only when getNode is called, and each getNode call advances the iteration,
            // so calling it twice on one item yields two different nodes.
            return new XPathIteratorItem() {

                private XPathNodeIterator iterator = XPathNodeIterator.this;

                @Override
                public final DOMNode getNode() {
                    return iterator.getXPathResult().getNextNode();
                }

                @Override
                public final boolean isError() {
                    return iterator.getXPathResult().isError();
                }

                @Override
                public final String getErrorMessage() {
                    return iterator.getXPathResult().getErrorMessage();
                }
            };
        }
    }

    /**
     * The integer values are the request codes that createRequest sends to the engine, so changing
     * them changes which value the engine answers with.
     */
    enum XPathRequestType {

        RESULT_TYPE(0),
        NUMBER_VALUE(1),
        BOOLEAN_VALUE(2),
        STRING_VALUE(3),
        SINGLE_NODE_VALUE(4),
        NEXT_ITEM(5),
        SNAPSHOT_NODES(6);

        private final int value;

        private XPathRequestType(int value) {
            this.value = value;
        }

        /**
         * Gets the value of the request type.
         *
         * @return The value as an integer.
         */
        public final int getValue() {
            return value;
        }
    }
}
