/*
 * Queued task that installs the given AnalyticsListener on the owner's delegate by calling
 * setListener on the executor thread.
 */
package seo.spider.googleanalytics.requestmgr;

import seo.spider.googleanalytics.AnalyticsListener;

class QueryTask implements Runnable {
	final AnalyticsListener query;
	final AsyncRequestManager owner;

	QueryTask(AsyncRequestManager owner, AnalyticsListener query) {
		this.owner = owner;
		this.query = query;
	}

	@Override
	public void run() {
		owner.delegate.setListener(query);
	}
}
