/*
 * Runnable that delivers a Progress value to the listener delegate's onProgress;
 * SwingSpiderListener.onProgress schedules it on the Swing event thread.
 */
package seo.spider.spider;

import uk.co.mivotor.utils.utils.Progress;

class ProgressRunnable implements Runnable {

	final Progress progress;
	final SwingSpiderListener listener;

	ProgressRunnable(SwingSpiderListener listener, Progress progress) {
		this.listener = listener;
		this.progress = progress;
	}

	@Override
	public void run() {
		listener.delegate.onProgress(progress);
	}
}
