package seo.spider.spider;

/**
 * Delivers a performance update to the listener when run.
 */
class PerformanceUpdateTask implements Runnable {

	private final SpiderListener listener;
	private final SpiderPerformance performance;

	PerformanceUpdateTask(SpiderListener listener, SpiderPerformance performance) {
		this.listener = listener;
		this.performance = performance;
	}

	@Override
	public void run() {
		listener.onPerformance(performance);
	}
}
