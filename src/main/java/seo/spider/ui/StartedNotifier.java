/*
 * Runnable queued on the event thread that relays the reader's start signal to the delegate.
 */
package seo.spider.ui;

class StartedNotifier implements Runnable {
    final BufferedProgressListener reporter;

    StartedNotifier(BufferedProgressListener progressListener) {
        reporter = progressListener;
    }

    @Override
    public void run() {
        reporter.delegate.onComplete();
    }
}
