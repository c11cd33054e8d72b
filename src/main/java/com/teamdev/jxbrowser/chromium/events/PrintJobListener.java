package com.teamdev.jxbrowser.chromium.events;

/**
 * Learns when a print job is done.
 */
public interface PrintJobListener {

    void onPrintingDone(PrintJobEvent event);
}
