/*
 * Sends one cookie operation: the flag picks set, delete or delete-all, and the remaining fields
 * describe the cookie. success and numDeleted report the outcome. All fields are either passed to
 * the fourteen-argument constructor or filled in by deserialize; nothing changes after that, since
 * there are no setters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Sets or deletes cookies, as the flag says; the reply tells whether it worked and how many were
 * deleted.
 */
public class ModifyCookiesMessage extends DataMessage {
    /**
     * Holds a FlagType value as a raw int; the constructor does not check its range, so callers
     * pass for example FlagType.DeleteCookie.getValue(), which is 1.
     */
    @MessageField
    private int flag;
    @MessageField
    private String url;
    /**
     * sameSite and priority have no getters and are only sent.
     */
    @MessageField
    private int sameSite;
    @MessageField
    private int priority;
    @MessageField
    private String name;
    @MessageField
    private String value;
    @MessageField
    private String domain;
    @MessageField
    private String path;
    @MessageField
    private long creationTime;
    @MessageField
    private long expirationTime;
    @MessageField
    private boolean secure;
    @MessageField
    private boolean httpOnly;
    /**
     * success and numDeleted are also constructor arguments, so a caller-built message carries
     * whatever values were passed until a reply overwrites them.
     */
    @MessageField
    private boolean success;
    @MessageField
    private int numDeleted;

    /**
     * The values are ordinals: SetCookie 0, DeleteCookie 1, DeleteAll 2. Reordering the constants
     * changes what every sent flag means.
     */
    public enum FlagType {
        SetCookie, DeleteCookie, DeleteAll;

        public int getValue() {
            return ordinal();
        }
    }

    public ModifyCookiesMessage(int uid) {
        super(uid);
    }

    /**
     * The arguments are stored in the same order as the fields, with no checks; strings may be
     * null.
     */
    public ModifyCookiesMessage(int uid, int flag, String url, int sameSite, int priority,
            String name, String value, String domain, String path, long creationTime,
            long expirationTime, boolean secure, boolean httpOnly, boolean success,
            int numDeleted) {
        super(uid);
        this.flag = flag;
        this.url = url;
        this.sameSite = sameSite;
        this.priority = priority;
        this.name = name;
        this.value = value;
        this.domain = domain;
        this.path = path;
        this.creationTime = creationTime;
        this.expirationTime = expirationTime;
        this.secure = secure;
        this.httpOnly = httpOnly;
        this.success = success;
        this.numDeleted = numDeleted;
    }

    public int getFlag() {
        return flag;
    }

    public String getURL() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getNumDeleted() {
        return numDeleted;
    }
}
