/*
 * Describes a permission request by its id, the requested permission types as one string and the
 * URL; the class exposes only getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRequestPermissionMessage extends DataMessage {

    @MessageField
    private int requestId;
    @MessageField
    private String permissionTypes;
    @MessageField
    private String url;

    /**
     * This is the only constructor, so all three fields start at 0 or null and stay so unless
     * assigned elsewhere.
     */
    public OnRequestPermissionMessage(int uid) {
        super(uid);
    }

    public int getRequestId() {
        return requestId;
    }

    public String getPermissionTypes() {
        return permissionTypes;
    }

    public String getURL() {
        return url;
    }

    @Override
    public String toString() {
        return "OnRequestPermissionMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", requestId=" + requestId +
               ", permissionTypes='" + permissionTypes + '\'' +
               ", url='" + url + '\'' +
               '}';
    }
}
