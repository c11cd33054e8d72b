/*
 * Pairs a frame id with a String of ids, both marked @MessageField. The two-argument constructor
 * sets only frameId, the three-argument one sets both, and the uid-only one leaves frameId 0.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to retrieve ids of frames.
 *
 */
public class GetFramesIdsMessage extends DataMessage {

    @MessageField
    private String ids;

    @MessageField
    private long frameId;

    public GetFramesIdsMessage(int uid) {
        super(uid);
    }

    /**
     * ids stays null with this constructor.
     */
    public GetFramesIdsMessage(int uid, long frameId) {
        super(uid);
        this.frameId = frameId;
    }

    public GetFramesIdsMessage(int uid, String ids, long frameId) {
        super(uid);
        this.ids = ids;
        this.frameId = frameId;
    }

    public String getIds() {
        return ids;
    }

    public long getFrameId() {
        return frameId;
    }

    @Override
    public String toString() {
        return "GetFramesIdsMessage" +
                "{type=" + getType() +
                ", uid=" + getUID() +
                ", ids='" + ids + '\'' +
                ", frameId='" + frameId + '\'' +
                '}';
    }
}
