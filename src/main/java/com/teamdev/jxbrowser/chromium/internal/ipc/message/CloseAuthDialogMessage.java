/*
 * Carries the outcome of an authentication dialog: a browser-context id and a dialog id that
 * address it, a success flag, and the entered username and password. The one-argument constructor
 * leaves both ints 0, success false and both strings null. The full constructor sets all five
 * fields, and the getters and toString only read them.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class CloseAuthDialogMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private int dialogId;
    @MessageField
    private boolean success;
    @MessageField
    private String username;
    @MessageField
    private String password;

    public CloseAuthDialogMessage(int uid) {
        super(uid);
    }

    /**
     * Argument order matters here, because username and password are both Strings and swapping
     * them would still compile.
     */
    public CloseAuthDialogMessage(int uid, int browserContextId, int dialogId, boolean success, String username,
                                  String password) {
        super(uid);
        this.browserContextId = browserContextId;
        this.dialogId = dialogId;
        this.success = success;
        this.username = username;
        this.password = password;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public int getDialogID() {
        return dialogId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return "CloseAuthDialogMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", dialogId=" + dialogId +
                ", success=" + success +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
