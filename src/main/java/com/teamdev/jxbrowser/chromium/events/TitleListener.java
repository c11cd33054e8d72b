package com.teamdev.jxbrowser.chromium.events;

/**
 * Learns title changes.
 */
public interface TitleListener {

    void onTitleChange(TitleEvent event);
}
