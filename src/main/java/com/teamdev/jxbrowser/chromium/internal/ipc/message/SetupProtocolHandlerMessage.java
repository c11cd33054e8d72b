/*
 * Carries a protocol name for one browser context, identified by an int id, together with an add
 * flag.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetupProtocolHandlerMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private String protocol;
    @MessageField
    private boolean add;

    public SetupProtocolHandlerMessage(int uid) {
        super(uid);
    }

    /**
     * The protocol string is stored as given with no normalization; a uid-only instance holds
     * context 0, a null protocol and add set to false.
     */
    public SetupProtocolHandlerMessage(int uid, int browserContextId, String protocol,
            boolean add) {
        super(uid);
        this.browserContextId = browserContextId;
        this.protocol = protocol;
        this.add = add;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getProtocol() {
        return protocol;
    }

    public boolean isAdd() {
        return add;
    }

    /**
     * Only the protocol is quoted in the log text; the id and the flag are not.
     */
    @Override
    public String toString() {
        return "SetupProtocolHandlerMessage{" +
               "type=" + getType() + ", uid=" + getUID() +
               ", browserContextId=" + browserContextId + ", protocol='" + protocol + '\'' +
               ", add=" + add + '}';
    }
}
