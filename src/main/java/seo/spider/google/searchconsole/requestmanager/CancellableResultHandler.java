/*
 * Passes result and error callbacks to a delegate handler by queuing delivery tasks on an
 * executor. cancel sets a flag that makes ResultDeliveryTask drop the next batch of rows instead
 * of passing it on.
 */
package seo.spider.google.searchconsole.requestmanager;

import java.util.List;
import java.util.concurrent.ExecutorService;

import seo.spider.google.searchconsole.service.GscResultHandler;

public class CancellableResultHandler implements GscResultHandler {

    private final ExecutorService executor;
    final GscResultHandler delegate;
    /**
     * Read and reset by ResultDeliveryTask on the executor thread.
     */
    boolean cancelled = false;

    CancellableResultHandler(ExecutorService executor, GscResultHandler delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void onRows(List rows) {
        executor.execute(new ResultDeliveryTask(this, rows));
    }

    @Override
    public void onError(String string) {
        executor.execute(new ErrorDeliveryTask(this, string));
    }

}
