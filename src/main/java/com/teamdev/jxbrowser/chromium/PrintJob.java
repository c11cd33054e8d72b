/*
 * Keeps the listeners of one print request in a copy-on-write list, so listeners can be added and
 * read from different threads without locking.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.PrintJobListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A print request of a page; its listeners learn when printing is done.
 */
public final class PrintJob {
    private final List<PrintJobListener> listeners = new CopyOnWriteArrayList<PrintJobListener>();

    PrintJob(Browser browser, Channel channel, int requestId) {
    }

    public void addPrintJobListener(PrintJobListener listener) {
        // A listener already present, compared by equals, is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List<PrintJobListener> getPrintJobListeners() {
        // Returns a snapshot copy, so changing the returned list leaves the job's listeners
        // unchanged.
        return new ArrayList<PrintJobListener>(listeners);
    }
}
