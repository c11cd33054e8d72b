/*
 * Carries two whitelists, server and delegate, each as one string, bound to a single browser
 * context by its int id.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetAuthWhiteListsMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    /**
     * Both lists travel as raw strings; this class neither splits nor validates them, and a null
     * is stored as given.
     */
    @MessageField
    private String serverWhiteList;
    @MessageField
    private String delegateWhiteList;

    public SetAuthWhiteListsMessage(int uid) {
        super(uid);
    }

    public SetAuthWhiteListsMessage(int uid, int browserContextId, String serverWhiteList,
            String delegateWhiteList) {
        super(uid);
        this.browserContextId = browserContextId;
        this.serverWhiteList = serverWhiteList;
        this.delegateWhiteList = delegateWhiteList;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getServerWhiteList() {
        return serverWhiteList;
    }

    public String getDelegateWhiteList() {
        return delegateWhiteList;
    }

    /**
     * The label printed here is SetAuthWhiteListMessage, so log searches should use that text;
     * both list values appear inside single quotes.
     */
    @Override
    public String toString() {
        return "SetAuthWhiteListMessage{" + "type=" + getType() + ", uid=" + getUID() +
               ", browserContextId=" + browserContextId + ", serverWhiteList='" +
               serverWhiteList + '\'' + ", delegateWhiteList='" + delegateWhiteList + '\'' +
               '}';
    }
}
