/*
 * Carries the Java side's answer for one download: its id, the destination path, and whether to
 * cancel it.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Answers OnBeforeDownload with the destination path, or cancels the download.
 */
public class DownloadTargetDeterminedMessage extends DataMessage {
    @MessageField
    private int downloadId;
    @MessageField
    private String destinationFile;
    @MessageField
    private boolean cancel;

    public DownloadTargetDeterminedMessage(int uid) {
        super(uid);
    }

    /**
     * destinationFile may be null; DataMessage then counts it as 4 bytes with no text.
     */
    public DownloadTargetDeterminedMessage(int uid, int downloadId, String destinationFile,
            boolean cancel) {
        super(uid);
        this.downloadId = downloadId;
        this.destinationFile = destinationFile;
        this.cancel = cancel;
    }
}
