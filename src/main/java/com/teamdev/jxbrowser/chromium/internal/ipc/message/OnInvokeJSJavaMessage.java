/*
 * Carries a call by method name on an object identified by javaObjectId within contextPtr, with
 * all its parameters in one String, plus two result slots, returnValue and errorMessage. Getters
 * cover the id, context, name and parameters; the two result fields have only setters, so within
 * this class they show up only in toString.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnInvokeJSJavaMessage extends DataMessage {

    @MessageField
    private long javaObjectId;
    @MessageField
    private long contextPtr;
    @MessageField
    private String methodName;
    /**
     * All parameters travel as a single String; the class neither splits nor parses it.
     */
    @MessageField
    private String parameters;
    @MessageField
    private String returnValue;
    @MessageField
    private String errorMessage;

    public OnInvokeJSJavaMessage(int UID) {
        super(UID);
    }

    public long getJavaObjectId() {
        return javaObjectId;
    }

    public long getContextPtr() {
        return contextPtr;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getParameters() {
        return parameters;
    }

    /**
     * The two result setters are independent; nothing here keeps one of them null when the other
     * is set.
     */
    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnInvokeJSJavaMessage{")
                .append("type=").append(getType())
                .append(", uid=").append(getUID())
                .append(", javaObjectId=").append(javaObjectId)
                .append(", contextPtr=").append(contextPtr)
                .append(", methodName='").append(methodName).append('\'')
                .append(", parameters='").append(parameters).append('\'')
                .append(", returnValue='").append(returnValue).append('\'')
                .append(", errorMessage='").append(errorMessage).append('\'')
                .append('}').toString();
    }
}
