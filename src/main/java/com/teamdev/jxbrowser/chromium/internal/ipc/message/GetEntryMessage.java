/*
 * Describes a navigation entry query and its answer in one object: a Flag and an index or offset
 * pick the entry, and success plus url, title, timestamp, virtual URL, page type, HTTP status code
 * and original request URL describe it. The three-argument constructor fills the answer part with
 * placeholders, while the full constructor sets everything.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Used to retrieve the entry of the NavigationController.
 *
 */
public class GetEntryMessage extends DataMessage {

    /**
     * Stored by ordinal, so CURRENT is 0, AT_INDEX 1 and AT_OFFSET 2; reordering or inserting
     * constants changes the int that getFlag returns.
     */
    public enum Flag {
        CURRENT, AT_INDEX, AT_OFFSET
    }

    @MessageField
    private int flag;

    @MessageField
    private int indexOffset;

    @MessageField
    private boolean success;

    @MessageField
    private String url;

    @MessageField
    private String title;

    @MessageField
    private long timestamp;

    @MessageField
    private String virtualURL;

    @MessageField
    private int pageType;

    @MessageField
    private int httpStatusCode;

    @MessageField
    private String originalRequestURL;

    public GetEntryMessage(int uid) {
        super(uid);
    }

    /**
     * Sets success false, every String to "" and timestamp, pageType and httpStatusCode to 0, so
     * unlike the uid-only constructor no String field is left null.
     */
    public GetEntryMessage(int uid, Flag flag, int indexOffset) {
        this(uid, flag, indexOffset, false, "", "", 0, "", 0, 0, "");
    }

    public GetEntryMessage(int uid, Flag flag, int indexOffset, boolean success, String url, String title,
                           long timestamp, String virtualURL, int pageType, int httpStatusCode, String originalRequestURL) {
        super(uid);
        this.success = success;
        // A null flag throws NullPointerException here, before the remaining fields are set.
        this.flag = flag.ordinal();
        this.indexOffset = indexOffset;
        this.url = url;
        this.title = title;
        this.timestamp = timestamp;
        this.virtualURL = virtualURL;
        this.pageType = pageType;
        this.httpStatusCode = httpStatusCode;
        this.originalRequestURL = originalRequestURL;
    }

    /**
     * Returns the ordinal int, not the Flag; Flag.values()[getFlag()] maps it back.
     */
    public int getFlag() {
        return flag;
    }

    public int getIndexOffset() {
        return indexOffset;
    }

    public String getURL() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getVirtualURL() {
        return virtualURL;
    }

    public int getPageType() {
        return pageType;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getOriginalRequestURL() {
        return originalRequestURL;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "GetEntryMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", flag=" + flag +
                ", indexOffset=" + indexOffset +
                ", success=" + success +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", timestamp=" + timestamp +
                ", virtualURL='" + virtualURL + '\'' +
                ", pageType=" + pageType +
                ", httpStatusCode=" + httpStatusCode +
                ", originalRequestURL='" + originalRequestURL + '\'' +
                '}';
    }
}
