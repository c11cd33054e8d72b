/*
 * Reports the state of one download: its int id, URL, MIME type and destination file, three status
 * flags, and progress figures (speed, total bytes, received bytes, percent). Every value is set by
 * the full constructor and only read through getters, so a changed state needs a new message
 * object. The uid-only constructor leaves numbers at 0, flags false and strings null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDownloadUpdatedMessage extends DataMessage {

    @MessageField
    private int id;
    @MessageField
    private String url;
    @MessageField
    private String mimeType;
    @MessageField
    private String destinationFile;
    /**
     * isPaused, isCanceled and isCompleted are independent booleans. Nothing here stops more than
     * one of them being true at once.
     */
    @MessageField
    private boolean isPaused;
    @MessageField
    private boolean isCanceled;
    @MessageField
    private boolean isCompleted;
    @MessageField
    private long currentSpeed;
    /**
     * totalBytes and receivedBytes are stored separately from percentComplete. No code here
     * derives one from the others, so each is returned exactly as sent, even if they disagree.
     */
    @MessageField
    private long totalBytes;
    @MessageField
    private long receivedBytes;
    /**
     * percentComplete is an int with no range check. For example, totalBytes 200 and receivedBytes
     * 50 would suggest 25, but getPercentComplete returns whatever value was passed.
     */
    @MessageField
    private int percentComplete;

    public OnDownloadUpdatedMessage(int uid) {
        super(uid);
    }

    public OnDownloadUpdatedMessage(int uid, int id, String url, String mimeType,
                                    String destinationFile, boolean isPaused, boolean isCanceled,
                                    boolean isCompleted, long currentSpeed, long totalBytes,
                                    long receivedBytes, int percentComplete) {
        super(uid);

        this.id = id;
        this.url = url;
        this.mimeType = mimeType;
        this.destinationFile = destinationFile;
        this.isPaused = isPaused;
        this.isCanceled = isCanceled;
        this.isCompleted = isCompleted;
        this.currentSpeed = currentSpeed;
        this.totalBytes = totalBytes;
        this.receivedBytes = receivedBytes;
        this.percentComplete = percentComplete;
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

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public long getCurrentSpeed() {
        return currentSpeed;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    @Override
    public String toString() {
        return "OnDownloadUpdatedMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", id=" + id +
                ", url='" + url + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", destinationFile='" + destinationFile + '\'' +
                ", isPaused=" + isPaused +
                ", isCanceled=" + isCanceled +
                ", isCompleted=" + isCompleted +
                ", currentSpeed=" + currentSpeed +
                ", totalBytes=" + totalBytes +
                ", receivedBytes=" + receivedBytes +
                ", percentComplete=" + percentComplete +
                '}';
    }
}
