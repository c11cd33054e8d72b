/*
 * Queued task that calls clearGaData on the owner's delegate when the executor runs it.
 */
package seo.spider.googleanalytics.requestmgr;

class CancelTask implements Runnable {
	final AsyncRequestManager owner;

	CancelTask(AsyncRequestManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.delegate.clearGaData();
	}
}
