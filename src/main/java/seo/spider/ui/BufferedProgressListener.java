/*
 * Batches reader events onto the Swing event thread. URLs are joined with newlines in a buffer
 * that is posted at most once per 500 ms. Count and error events post any buffered text before
 * their own notifier, so the delegate always gets the URLs first.
 */
package seo.spider.ui;

import javax.swing.SwingUtilities;

import seo.spider.io.ReaderListener;

public class BufferedProgressListener implements ReaderListener {

	ReaderListener delegate;
	private Throttle throttle;
	private StringBuilder pendingText;

	public BufferedProgressListener( ReaderListener delegate) {

		this.delegate = delegate;
		this.throttle = new Throttle(500);
		pendingText = null;
	}

	@Override
	public void onComplete() {

		SwingUtilities.invokeLater( new StartedNotifier(this));
	}

	@Override
	public void onUrl(String url) {

		if (pendingText == null) {
			pendingText = new StringBuilder();
		} else {
			pendingText.append( "\n");
		}
		pendingText.append( url);
		if (throttle.tryAcquire()) {
			flushPending();
		}
	}


	@Override
	public void onCount(int count) {

		flushPending();
		SwingUtilities.invokeLater( new CompletedNotifier( this, count));
	}

	@Override
	public void onError(String error) {

		flushPending();
		SwingUtilities.invokeLater( new ErrorNotifier(this, error) );
	}

	private void flushPending() {

		if (pendingText != null) {
			// The queued notifier keeps this builder, and nulling the field makes the next onUrl
			// start a new one instead of changing text that is already queued.
			final StringBuilder text= pendingText;
			pendingText = null;
			SwingUtilities.invokeLater( new ProgressTextNotifier( this,text));
		}
    }

}
