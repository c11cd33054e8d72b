package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * The result of spell checking a text.
 */
public final class SpellCheckCompletedParams {
    public SpellCheckCompletedParams(String text, List<SpellCheckResult> results) {
    }
}
