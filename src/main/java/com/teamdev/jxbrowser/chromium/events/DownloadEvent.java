package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.DownloadItem;

import java.util.EventObject;

/**
 * A download made progress, paused, finished or was cancelled.
 */
public class DownloadEvent extends EventObject {
    public DownloadEvent(DownloadItem item) {
        super(item);
    }
}
