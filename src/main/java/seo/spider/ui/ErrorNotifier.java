/*
 * Runnable queued on the event thread that hands an error message to the buffered listener's
 * delegate.
 */
package seo.spider.ui;

class ErrorNotifier implements Runnable{
    final String message;
    final BufferedProgressListener reporter;

    ErrorNotifier(BufferedProgressListener progressListener, String text) {
        reporter = progressListener;
        message = text;
    }

    @Override
    public void run() {
        reporter.delegate.onError(message);
    }
}
