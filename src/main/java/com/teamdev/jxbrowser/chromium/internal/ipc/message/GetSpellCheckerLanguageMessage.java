/*
 * Pairs an int browser context id with a language String. The two-argument constructor takes only
 * the id and sets language to the empty string, so getLanguage returns empty, not null. The
 * uid-only constructor leaves language null and the id 0.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class GetSpellCheckerLanguageMessage extends DataMessage {
    @MessageField
    private int browserContextId;
    @MessageField
    private String language;

    public GetSpellCheckerLanguageMessage(int uid) {
        super(uid);
    }

    public GetSpellCheckerLanguageMessage(int uid, int browserContextId) {
        super(uid);
        this.browserContextId = browserContextId;
        this.language = "";
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetSpellCheckerLanguageMessage{");
        sb.append("type=").append(getType());
        sb.append(", uid=").append(getUID());
        sb.append(", browserContextId=").append(browserContextId);
        // Unlike the other messages here, language is appended without quotes, so an empty value
        // prints as language= with nothing after it.
        sb.append(", language=").append(language);
        sb.append('}');
        return sb.toString();
    }
}
