/*
 * Sends a node pointer and a selector String, and the matching nodes come back packed into
 * resultNodes. That is the only field with a getter.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Finds the nodes matching CSS selectors under a node.
 */
public class QuerySelectorAllMessage extends DataMessage {
    @MessageField
    private long nodePtr;
    @MessageField
    private String selectors;
    @MessageField
    private String resultNodes;

    public QuerySelectorAllMessage(int uid) {
        super(uid);
    }

    /**
     * Takes resultNodes as well, so the same constructor can also build an answer.
     */
    public QuerySelectorAllMessage(int uid, long nodePtr, String selectors, String resultNodes) {
        super(uid);
        this.nodePtr = nodePtr;
        this.selectors = selectors;
        this.resultNodes = resultNodes;
    }

    public String getResultNodes() {
        return resultNodes;
    }
}
