/*
 * Runnable queued on the event thread that sends a batch of newline-joined URLs to the delegate as
 * a single onUrl call.
 */
package seo.spider.ui;

class ProgressTextNotifier implements Runnable{
    final StringBuilder text;
    final BufferedProgressListener reporter;

    ProgressTextNotifier(BufferedProgressListener progressListener, StringBuilder text) {
        reporter = progressListener;
        this.text = text;
    }

    @Override
    public void run() {
        reporter.delegate.onUrl(text.toString());
    }
}
