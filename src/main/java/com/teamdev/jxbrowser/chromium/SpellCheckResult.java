package com.teamdev.jxbrowser.chromium;

/**
 * A misspelled word: where it starts in the text and how long it is.
 */
public final class SpellCheckResult {
    public SpellCheckResult(Integer location, Integer length) {
    }
}
