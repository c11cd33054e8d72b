/*
 * Runnable that holds a message and image string and passes both to the listener delegate's
 * onMessage when run.
 */
package seo.spider.spider;

class MessageRunnable implements Runnable {

	final String first;
	final String second;
	final SwingSpiderListener listener;
	
	MessageRunnable(SwingSpiderListener listener, String first, String second) {
		this.listener = listener;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run() {
		listener.delegate.onMessage(first, second);
	}

}
