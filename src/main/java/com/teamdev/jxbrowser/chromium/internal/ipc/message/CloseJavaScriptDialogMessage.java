/*
 * Reports how a JavaScript dialog closed: its id, a success flag and the text the user typed. The
 * full constructor sets the fields, and afterwards they are only read; the one-argument
 * constructor leaves success false and userInput null.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class CloseJavaScriptDialogMessage extends DataMessage {

    @MessageField
    private int dialogId;
    @MessageField
    private boolean success;
    @MessageField
    private String userInput;

    public CloseJavaScriptDialogMessage(int uid) {
        super(uid);
    }

    /**
     * userInput may be null, and toString then prints it as 'null' between the quotes.
     */
    public CloseJavaScriptDialogMessage(int uid, int dialogId, boolean success, String userInput) {
        super(uid);
        this.dialogId = dialogId;
        this.success = success;
        this.userInput = userInput;
    }

    public int getDialogID() {
        return dialogId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUserInput() {
        return userInput;
    }

    @Override
    public String toString() {
        return "CloseJavaScriptDialogMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", dialogId=" + dialogId +
                ", success=" + success +
                ", userInput='" + userInput + '\'' +
                '}';
    }
}
