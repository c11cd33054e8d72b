/*
 * Reports a failed load in a frame: the frame id, the validated URL, a main-frame flag, an error
 * code and an error description. The values are set only by the full constructor and read through
 * getters. The uid-only constructor leaves the code 0 and the strings null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDidFailLoadMessage extends DataMessage {

    @MessageField
    private long frameId;
    @MessageField
    private String validatedURL;
    @MessageField
    private boolean isMainFrame;
    /**
     * No mapping between errorCode and errorDescription is made here; each is stored and returned
     * as given.
     */
    @MessageField
    private int errorCode;
    @MessageField
    private String errorDescription;

    public OnDidFailLoadMessage(int uid) {
        super(uid);
    }

    /**
     * Here validatedURL comes before isMainFrame, whereas OnDidFailProvisionalLoadMessage's
     * constructor takes isMainFrame first, so callers moving between the two must reorder the
     * arguments.
     */
    public OnDidFailLoadMessage(int uid, long frameId, String validatedURL, boolean isMainFrame,
                                int errorCode, String errorDescription) {
        super(uid);

        this.frameId = frameId;
        this.validatedURL = validatedURL;
        this.isMainFrame = isMainFrame;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }


    public long getFrameId() {
        return frameId;
    }

    public boolean isMainFrame() {
        return isMainFrame;
    }

    public String getValidatedURL() {
        return validatedURL;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return "OnDidFailLoadMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameId=" + frameId +
                ", validatedURL='" + validatedURL + '\'' +
                ", isMainFrame=" + isMainFrame +
                ", errorCode=" + errorCode +
                ", errorDescription='" + errorDescription + '\'' +
                '}';
    }
}
