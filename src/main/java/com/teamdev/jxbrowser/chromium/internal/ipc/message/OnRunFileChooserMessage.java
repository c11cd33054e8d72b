/*
 * Describes one file chooser request: a mode code, a title, a default file name and the accepted
 * types packed into a single string. All four are fixed at construction and read back through
 * getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRunFileChooserMessage extends DataMessage {

    /**
     * A raw int code stored as given; the uid-only constructor leaves it at 0.
     */
    @MessageField
    private int mode;
    @MessageField
    private String title;
    @MessageField
    private String defaultFileName;
    /**
     * All accepted types travel in one string, which nothing here splits or checks.
     */
    @MessageField
    private String acceptTypes;

    public OnRunFileChooserMessage(int uid) {
        super(uid);
    }

    public OnRunFileChooserMessage(int uid, int mode, String title,
                                   String defaultFileName, String acceptTypes) {
        super(uid);
        this.mode = mode;
        this.title = title;
        this.defaultFileName = defaultFileName;
        this.acceptTypes = acceptTypes;
    }

    public int getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultFileName() {
        return defaultFileName;
    }

    public String getAcceptTypes() {
        return acceptTypes;
    }

    @Override
    public String toString() {
        return "OnRunFileChooserMessage{" +
               "type=" + getType() +
               ", uid=" + getUID() +
               ", mode=" + mode +
               ", title='" + title + '\'' +
               ", defaultFileName='" + defaultFileName + '\'' +
               ", acceptTypes='" + acceptTypes + '\'' +
               '}';
    }
}
