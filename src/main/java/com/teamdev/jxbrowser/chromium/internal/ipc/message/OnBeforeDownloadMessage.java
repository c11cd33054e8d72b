/*
 * Brings the state of a new download: id, URL, MIME type, destination path, progress counters and
 * status flags. Only the uid-only constructor exists and there are no setters, so every field is
 * filled by deserialize.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Announces a download before its destination is chosen.
 */
public class OnBeforeDownloadMessage extends DataMessage {
    @MessageField
    private int id;
    @MessageField
    private String url;
    @MessageField
    private String mimeType;
    @MessageField
    private String destinationFile;
    /**
     * An int percentage held separately from receivedBytes and totalBytes; nothing here derives
     * one from the others.
     */
    @MessageField
    private int percentComplete;
    @MessageField
    private long receivedBytes;
    @MessageField
    private long totalBytes;
    @MessageField
    private long currentSpeed;
    /**
     * paused, canceled and completed are three separate flags; nothing in this class keeps them
     * mutually exclusive.
     */
    @MessageField
    private boolean paused;
    @MessageField
    private boolean canceled;
    @MessageField
    private boolean completed;

    public OnBeforeDownloadMessage(int uid) {
        super(uid);
    }

    public int getID() {
        return id;
    }

    public String getURL() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getDestinationFile() {
        return destinationFile;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getCurrentSpeed() {
        return currentSpeed;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return completed;
    }
}
