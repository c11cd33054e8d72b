package seo.spider.spider;

/**
 * Calls the wrapped spider directly, because owner.slowDown would only queue another
 * SlowDownTask.
 */
class SlowDownTask implements Runnable {
	final AsyncSpiderCommands owner;

	SlowDownTask(AsyncSpiderCommands commands) {
		owner = commands;
	}

	@Override
	public void run() {
		owner.spider.slowDown();
	}
}
