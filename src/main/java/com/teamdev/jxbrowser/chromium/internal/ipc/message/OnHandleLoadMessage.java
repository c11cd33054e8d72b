/*
 * Describes one load: the URL, load type and policy codes, redirect and back-forward flags, and a
 * cancel flag. It can be built bare from a UID, leaving url null and the rest 0 or false, or from
 * all six values at once. cancel is the only field with a setter, so it is the one value that can
 * change after construction.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnHandleLoadMessage extends DataMessage {

    @MessageField
    private String url;
    @MessageField
    private int loadType;
    @MessageField
    private int loadPolicy;
    @MessageField
    private boolean isRedirect;
    @MessageField
    private boolean isBackForward;
    @MessageField
    private boolean cancel;

    public OnHandleLoadMessage(int UID) {
        super(UID);
    }

    /**
     * Takes cancel as an input as well, so a message can start out already cancelled; no argument
     * is checked.
     */
    public OnHandleLoadMessage(int UID, String url, int loadType, int loadPolicy,
            boolean isRedirect, boolean isBackForward, boolean cancel) {
        super(UID);
        this.url = url;
        this.loadType = loadType;
        this.loadPolicy = loadPolicy;
        this.isRedirect = isRedirect;
        this.isBackForward = isBackForward;
        this.cancel = cancel;
    }

    public String getURL() {
        return url;
    }

    public int getLoadType() {
        return loadType;
    }

    public int getLoadPolicy() {
        return loadPolicy;
    }

    public boolean isRedirect() {
        return isRedirect;
    }

    public boolean isBackForward() {
        return isBackForward;
    }

    public boolean isCancel() {
        return cancel;
    }

    /**
     * Replaces cancel outright; isCancel returns whichever value was written last.
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * Prints isBackForward before isRedirect, the reverse of field order; url is the only quoted
     * value.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("OnHandleLoadMessage{")
                .append("type=").append(getType())
                .append(", uid=").append(getUID())
                .append(", url='").append(url).append('\'')
                .append(", loadType=").append(loadType)
                .append(", loadPolicy=").append(loadPolicy)
                .append(", isBackForward=").append(isBackForward)
                .append(", isRedirect=").append(isRedirect)
                .append(", cancel=").append(cancel)
                .append('}').toString();
    }
}
