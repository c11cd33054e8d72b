/*
 * Carries the name of a spell checker language for one browser context identified by an int id.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SetSpellCheckerLanguageMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private String languageName;

    public SetSpellCheckerLanguageMessage(int uid) {
        super(uid);
    }

    /**
     * The language name is stored as given and not checked against any list; it appears unquoted
     * in toString, so null prints as languageName=null.
     */
    public SetSpellCheckerLanguageMessage(int uid, int browserContextId, String languageName) {
        super(uid);
        this.browserContextId = browserContextId;
        this.languageName = languageName;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getLanguageName() {
        return languageName;
    }

    @Override
    public String toString() {
        return "SetSpellCheckerLanguageMessage{" + "type=" + getType() + ", uid=" +
               getUID() + ", browserContextId=" + browserContextId + ", languageName=" +
               languageName + '}';
    }
}
