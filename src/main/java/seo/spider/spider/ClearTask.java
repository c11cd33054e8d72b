package seo.spider.spider;

/**
 * Calls the wrapped spider directly, because owner.clear would only queue another ClearTask.
 */
class ClearTask implements Runnable {
	final AsyncSpiderCommands owner;

	ClearTask(AsyncSpiderCommands commands) {
		owner = commands;
	}

	@Override
	public void run() {
		owner.spider.clear();
	}
}
