/*
 * Carries only the replacement word. With the uid-only constructor it stays null, and there is no
 * getter.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Replaces the misspelled word at the caret.
 */
public class ReplaceMisspelledWordMessage extends DataMessage {
    @MessageField
    private String word;

    public ReplaceMisspelledWordMessage(int uid) {
        super(uid);
    }

    public ReplaceMisspelledWordMessage(int uid, String word) {
        super(uid);
        this.word = word;
    }
}
