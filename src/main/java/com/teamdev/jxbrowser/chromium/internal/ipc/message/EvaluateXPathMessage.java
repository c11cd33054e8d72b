/*
 * Carries an XPath expression and a context node pointer; resultId and errorMsg are read back from
 * the reply through the getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Evaluates an XPath expression against a node; the reply names the result kept by the engine.
 */
public class EvaluateXPathMessage extends DataMessage {
    @MessageField
    private String expression;
    @MessageField
    private long nodePtr;
    @MessageField
    private long resultId;
    @MessageField
    private int resultType;
    @MessageField
    private String errorMsg;

    public EvaluateXPathMessage(int uid) {
        super(uid);
    }

    /**
     * errorMsg is left null on a request; DataMessage still counts 4 bytes for it.
     */
    public EvaluateXPathMessage(int uid, String expression, long nodePtr, long resultId,
            int resultType) {
        super(uid);
        this.expression = expression;
        this.nodePtr = nodePtr;
        this.resultId = resultId;
        this.resultType = resultType;
    }

    public long getResultId() {
        return resultId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
