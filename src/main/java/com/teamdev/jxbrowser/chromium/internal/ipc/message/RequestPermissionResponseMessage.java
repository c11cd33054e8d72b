/*
 * Answers a single permission within one request: requestId picks the request and index the
 * position within it. The permissionType and status are plain ints set once in the constructor,
 * with no getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Answers one permission of a permission request.
 */
public class RequestPermissionResponseMessage extends DataMessage {
    @MessageField
    private int requestId;
    @MessageField
    private int index;
    @MessageField
    private int permissionType;
    @MessageField
    private int status;

    public RequestPermissionResponseMessage(int uid) {
        super(uid);
    }

    /**
     * All four parameters are ints in a row, so the compiler cannot catch them in the wrong order.
     */
    public RequestPermissionResponseMessage(int uid, int requestId, int index, int permissionType,
            int status) {
        super(uid);
        this.requestId = requestId;
        this.index = index;
        this.permissionType = permissionType;
        this.status = status;
    }
}
