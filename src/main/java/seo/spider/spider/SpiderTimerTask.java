package seo.spider.spider;

import java.util.TimerTask;

/**
 * Fires the owner's periodic update (SpiderController passes it to the current state as onIdle).
 * The timer thread only queues it on the main executor, where every state change runs.
 */
class SpiderTimerTask extends TimerTask {

	private final SpiderCallbacks owner;

	SpiderTimerTask(SpiderCallbacks owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.getRenderExecutor().execute(owner::stop);
	}
}
