/*
 * Delivers one batch of rows to the handler's delegate on the executor thread, or drops it if the
 * handler was cancelled.
 */
package seo.spider.google.searchconsole.requestmanager;

import java.util.List;

class ResultDeliveryTask implements Runnable {

    final CancellableResultHandler handler;
    final List rows;

    ResultDeliveryTask(CancellableResultHandler handler, List rows) {
        this.handler = handler;
        this.rows = rows;
    }

    @Override
    public void run() {
        // a cancelled handler drops one delivery and clears its flag
        if (!handler.cancelled) {
            handler.delegate.onRows(rows);
        } else {
            // A cancel placed after this task was queued still drops this batch, because the flag
            // is checked only when the task runs.
            handler.cancelled = false;
        }
    }
}
