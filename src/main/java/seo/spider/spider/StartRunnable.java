/*
 * Runnable that calls the listener delegate's onStart; SwingSpiderListener.onStart queues it for
 * the event thread.
 */
package seo.spider.spider;

class StartRunnable implements Runnable {

	final SwingSpiderListener listener;
	StartRunnable(SwingSpiderListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.delegate.onStart();
	}

}
