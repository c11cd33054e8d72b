package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * The result of spell checking a text.
 */
public final class SpellCheckCompletedParams {
    private final String text;
    private final List<SpellCheckResult> results;

    public SpellCheckCompletedParams(String text, List<SpellCheckResult> results) {
        this.text = text;
        this.results = results;
    }

    public String getText() {
        return text;
    }

    public List<SpellCheckResult> getResults() {
        return results;
    }
}
