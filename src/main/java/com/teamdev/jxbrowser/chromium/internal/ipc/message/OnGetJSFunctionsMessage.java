/*
 * Carries a string of JavaScript function names, set either through the second constructor or
 * later with setFunctionNames. The uid-only constructor leaves it null, which toString prints as
 * 'null' in quotes.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnGetJSFunctionsMessage extends DataMessage {

    @MessageField
    private String functionNames;

    public OnGetJSFunctionsMessage(int uid) {
        super(uid);
    }

    public OnGetJSFunctionsMessage(int uid, String functionNames) {
        super(uid);
        this.functionNames = functionNames;
    }

    public String getFunctionNames() {
        return functionNames;
    }

    /**
     * Replaces the stored names outright; nothing is appended or merged.
     */
    public void setFunctionNames(String functionNames) {
        this.functionNames = functionNames;
    }

    @Override
    public String toString() {
        return "OnGetJSFunctionsMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", functionNames='" + functionNames + '\'' +
                '}';
    }
}
