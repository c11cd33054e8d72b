/*
 * Reports that a render view has ended, carrying a termination status and an error code as raw
 * ints that are not decoded here.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRenderViewGoneMessage extends DataMessage {

    @MessageField
    private int terminationStatus;
    @MessageField
    private int errorCode;

    /**
     * Leaves both codes at 0, so this class alone cannot tell a status of 0 apart from an unset
     * one.
     */
    public OnRenderViewGoneMessage(int uid) {
        super(uid);
    }

    public OnRenderViewGoneMessage(int uid, int terminationStatus, int errorCode) {
        super(uid);
        this.terminationStatus = terminationStatus;
        this.errorCode = errorCode;
    }

    public int getTerminationStatus() {
        return terminationStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "OnRenderViewGoneMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", terminationStatus=" + terminationStatus +
               ", errorCode=" + errorCode +
               '}';
    }
}
