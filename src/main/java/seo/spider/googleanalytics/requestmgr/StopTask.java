/*
 * Queued task that forwards pauseRequestingGaData to the owner's delegate on the executor thread.
 */
package seo.spider.googleanalytics.requestmgr;

class StopTask implements Runnable {
	final AsyncRequestManager owner;

	StopTask(AsyncRequestManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.delegate.pauseRequestingGaData();
	}
}
