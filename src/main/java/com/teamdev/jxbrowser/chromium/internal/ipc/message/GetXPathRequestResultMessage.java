/*
 * Carries a request for one part of an XPath result that the engine keeps under resultId, and
 * brings back that part. resultId and requestType are set only by the three-argument constructor
 * and have no getters, so they are outgoing. Every other field has only a getter, so its value
 * comes in through deserialize.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Reads one part of an XPath result kept by the engine, as the request type says.
 */
public class GetXPathRequestResultMessage extends DataMessage {
    @MessageField
    private long resultId;
    @MessageField
    private int requestType;
    @MessageField
    private int resultType;
    @MessageField
    private double numberValue;
    @MessageField
    private String stringValue;
    @MessageField
    private boolean booleanValue;
    @MessageField
    private String singleNodeValue;
    @MessageField
    private String snapshotNodes;
    @MessageField
    private String nextItem;
    @MessageField
    private String errorMsg;

    /**
     * Only the uid is set here. MessageType.create looks up this (int) constructor by reflection
     * to build an empty message before deserializing into it.
     */
    public GetXPathRequestResultMessage(int uid) {
        super(uid);
    }

    public GetXPathRequestResultMessage(int uid, long resultId, int requestType) {
        super(uid);
        this.resultId = resultId;
        this.requestType = requestType;
    }

    public int getResultType() {
        return resultType;
    }

    public double getNumberValue() {
        return numberValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public String getSingleNodeValue() {
        return singleNodeValue;
    }

    public String getSnapshotNodes() {
        return snapshotNodes;
    }

    public String getNextItem() {
        return nextItem;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
