package com.teamdev.jxbrowser.chromium;

/**
 * A misspelled word: where it starts in the text and how long it is.
 */
public final class SpellCheckResult {
    private final int location;
    private final int length;

    public SpellCheckResult(Integer location, Integer length) {
        this.location = location;
        this.length = length;
    }

    public int getLocation() {
        return location;
    }

    public int getLength() {
        return length;
    }
}
