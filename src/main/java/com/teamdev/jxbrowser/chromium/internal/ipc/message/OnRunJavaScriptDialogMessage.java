/*
 * Describes one page dialog to show. The message type chooses among the four kinds, and the text,
 * origin and default prompt text supply its content; the class only exposes these values and has
 * no setters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks to show an alert, confirm, prompt or before-unload dialog.
 */
public class OnRunJavaScriptDialogMessage extends DataMessage {
    /**
     * An int that tells this dialog apart from other dialogs.
     */
    @MessageField
    private int dialogID;
    @MessageField
    private int messageType;
    @MessageField
    private String messageText;
    @MessageField
    private String originURL;
    @MessageField
    private String defaultPromptText;
    @MessageField
    private boolean reload;

    public OnRunJavaScriptDialogMessage(int uid) {
        super(uid);
    }

    public int getDialogID() {
        return dialogID;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getOriginURL() {
        return originURL;
    }

    public String getDefaultPromptText() {
        return defaultPromptText;
    }

    public boolean isReload() {
        return reload;
    }
}
