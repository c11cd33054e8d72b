/*
 * Carries one property write, by property name and String value, for the Java object known by a
 * long id. The handler reports a failure by storing text with setErrorMessage, which has no
 * matching getter here.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks to write a property of a Java object seen from JavaScript.
 */
public class OnUpdateJSPropertyMessage extends DataMessage {
    @MessageField
    private long javaObjectId;
    @MessageField
    private String propertyName;
    @MessageField
    private String propertyValue;
    /**
     * Stays null unless setErrorMessage is called.
     */
    @MessageField
    private String errorMessage;

    public OnUpdateJSPropertyMessage(int uid) {
        super(uid);
    }

    public long getJavaObjectId() {
        return javaObjectId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
