/*
 * Sends the pointers of a function, its receiver instance and its script context, plus a frame id
 * and an argument string, to call a JavaScript function. result and error have no setters, so
 * their values come from deserialize.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Calls a JavaScript function with arguments given as a script value string.
 */
public class JSInvokeFunctionMessage extends DataMessage {
    @MessageField
    private long instancePtr;
    @MessageField
    private long functionPtr;
    @MessageField
    private long contextPtr;
    @MessageField
    private long frameId;
    @MessageField
    private String arguments;
    @MessageField
    private String result;
    @MessageField
    private String error;

    public JSInvokeFunctionMessage(int uid) {
        super(uid);
    }

    /**
     * Every outgoing field is set here. result and error stay null until a reply is deserialized
     * into the message.
     */
    public JSInvokeFunctionMessage(int uid, long instancePtr, long functionPtr, long contextPtr,
            long frameId, String arguments) {
        super(uid);
        this.instancePtr = instancePtr;
        this.functionPtr = functionPtr;
        this.contextPtr = contextPtr;
        this.frameId = frameId;
        this.arguments = arguments;
    }

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
