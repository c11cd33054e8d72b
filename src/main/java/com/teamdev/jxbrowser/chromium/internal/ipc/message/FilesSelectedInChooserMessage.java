package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Closes a file chooser with the selected files, or none.
 */
public class FilesSelectedInChooserMessage extends DataMessage {
    @MessageField
    private int mode;
    @MessageField
    private String files;

    public FilesSelectedInChooserMessage(int uid) {
        super(uid);
    }

    public FilesSelectedInChooserMessage(int uid, int mode, String files) {
        super(uid);
        this.mode = mode;
        this.files = files;
    }
}
