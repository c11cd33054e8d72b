/*
 * Carries a request to save a web page to filePath, with resources under dirPath and an int save
 * type, plus a result flag that the full constructor always starts as false.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SaveWebPageMessage extends DataMessage {

    @MessageField private String filePath;
    @MessageField private String dirPath;
    @MessageField private int saveType;
    @MessageField private boolean result;

    public SaveWebPageMessage(int uid) {
        super(uid);
    }

    /**
     * The savePageType argument is stored in the saveType field and read back through
     * getSaveTypeValue; result is set false explicitly, matching its Java default.
     */
    public SaveWebPageMessage(int uid, String filePath, String dirPath, int savePageType) {
        super(uid);
        this.filePath = filePath;
        this.dirPath = dirPath;
        this.saveType = savePageType;
        this.result = false;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDirPath() {
        return dirPath;
    }

    public int getSaveTypeValue() {
        return saveType;
    }

    public boolean getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SaveWebPageMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", filePath='" + filePath + '\'' +
                ", dirPath='" + dirPath + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
