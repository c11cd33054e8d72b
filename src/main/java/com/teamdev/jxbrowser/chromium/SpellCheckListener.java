package com.teamdev.jxbrowser.chromium;

/**
 * Learns the results of spell checking.
 */
public interface SpellCheckListener {

    void onSpellCheckCompleted(SpellCheckCompletedParams params);
}
