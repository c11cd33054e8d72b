package seo.spider.spider;

/**
 * Reads listener.delegate when run and forwards onStop to it.
 */
class PauseTask implements Runnable {

	final SwingSpiderListener listener;

	PauseTask(SwingSpiderListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.delegate.onStop();
	}
}
