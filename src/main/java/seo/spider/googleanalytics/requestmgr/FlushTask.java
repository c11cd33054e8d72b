/*
 * Queued task that forwards deAuthorize to the owner's delegate when the executor runs it.
 */
package seo.spider.googleanalytics.requestmgr;

class FlushTask implements Runnable {
	final AsyncRequestManager owner;

	FlushTask(AsyncRequestManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.delegate.deAuthorize();
	}
}
