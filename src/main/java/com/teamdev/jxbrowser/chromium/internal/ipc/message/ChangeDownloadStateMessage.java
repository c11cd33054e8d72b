package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks to resume (0), pause (1) or cancel (2) the download with the given id.
 */
public class ChangeDownloadStateMessage extends DataMessage {
    @MessageField
    private int downloadId;
    @MessageField
    private int state;

    public ChangeDownloadStateMessage(int uid) {
        super(uid);
    }

    public ChangeDownloadStateMessage(int uid, int downloadId, int state) {
        super(uid);
        this.downloadId = downloadId;
        this.state = state;
    }
}
