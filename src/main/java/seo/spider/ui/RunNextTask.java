/*
 * Runnable queued by a progress runner to start its next task.
 */
package seo.spider.ui;

class RunNextTask implements Runnable {
	final ProgressRunner runner;

	RunNextTask(final ProgressRunner runner) {
		this.runner = runner;
	}

	@Override
	public void run() {
		runner.runNext();
	}
}
