package seo.spider.spider;

/**
 * Delivers a crawl progress update to the listener when run.
 */
class ProgressUpdateTask implements Runnable {

	private final SpiderListener listener;
	private final SpiderProgress progress;

	ProgressUpdateTask(SpiderListener listener, SpiderProgress progress) {
		this.listener = listener;
		this.progress = progress;
	}

	@Override
	public void run() {
		listener.onSpiderProgress(progress);
	}
}
