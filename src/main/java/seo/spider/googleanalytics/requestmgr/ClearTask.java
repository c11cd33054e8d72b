/*
 * Queued task that forwards spiderComplete to the owner's delegate on the executor thread.
 */
package seo.spider.googleanalytics.requestmgr;

class ClearTask implements Runnable {
	final AsyncRequestManager owner;

	ClearTask(AsyncRequestManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.delegate.spiderComplete();
	}
}
