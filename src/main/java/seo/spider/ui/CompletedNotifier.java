/*
 * Runnable queued on the event thread that passes the final URL count to the buffered listener's
 * delegate.
 */
package seo.spider.ui;

class CompletedNotifier implements Runnable {
    final int count;
    final BufferedProgressListener reporter;

    CompletedNotifier(BufferedProgressListener progressListener, int count) {
        reporter = progressListener;
        this.count = count;
    }

    @Override
    public void run() {
        reporter.delegate.onCount(count);
    }
}
