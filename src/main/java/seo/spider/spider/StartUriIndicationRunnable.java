package seo.spider.spider;

/**
 * Reads listener.delegate when run and forwards the start URLs to it.
 */
class StartUriIndicationRunnable implements Runnable {

	final SwingSpiderListener listener;
	final StartUriIndication indication;

	StartUriIndicationRunnable(SwingSpiderListener listener, StartUriIndication indication) {
		this.listener = listener;
		this.indication = indication;
	}

	@Override
	public void run() {
		listener.delegate.onStartUriIndication(indication);
	}
}
