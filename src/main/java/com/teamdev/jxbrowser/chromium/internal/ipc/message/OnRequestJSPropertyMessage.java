/*
 * Carries a lookup of one named property on a Java object within a context, along with room for
 * the answer. The object id, context pointer and property name are read-only through getters,
 * while isField, returnValue and errorMessage can only be written through setters. The same
 * instance therefore holds both the question and its reply.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRequestJSPropertyMessage extends DataMessage {

    @MessageField
    private long javaObjectId;
    @MessageField
    private long contextPtr;
    @MessageField
    private String propertyName;
    @MessageField
    private boolean isField;
    @MessageField
    private String returnValue;
    @MessageField
    private String errorMessage;

    /**
     * This is the only constructor, so every field starts at 0, false or null until it is assigned
     * through the setters or elsewhere.
     */
    public OnRequestJSPropertyMessage(int uid) {
        super(uid);
    }

    public long getJavaObjectId() {
        return javaObjectId;
    }

    public long getContextPtr() {
        return contextPtr;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setIsField(boolean value) {
        this.isField = value;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "OnRequestJSPropertyMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", javaObjectId=" + javaObjectId +
               ", contextPtr=" + contextPtr +
               ", propertyName='" + propertyName + '\'' +
               ", isField=" + isField +
               ", returnValue='" + returnValue + '\'' +
               ", errorMessage='" + errorMessage + '\'' +
               '}';
    }
}
