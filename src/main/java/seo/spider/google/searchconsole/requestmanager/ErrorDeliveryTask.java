package seo.spider.google.searchconsole.requestmanager;

/**
 * Like ResultDeliveryTask for an error: a cancelled handler drops it and clears its flag.
 */
class ErrorDeliveryTask implements Runnable {

    final CancellableResultHandler handler;
    final String error;

    ErrorDeliveryTask(CancellableResultHandler handler, String error) {
        this.handler = handler;
        this.error = error;
    }

    @Override
    public void run() {
        if (!handler.cancelled) {
            handler.delegate.onError(error);
        } else {
            handler.cancelled = false;
        }
    }
}
