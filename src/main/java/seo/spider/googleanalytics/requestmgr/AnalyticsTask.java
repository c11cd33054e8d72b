/*
 * Runnable that, when the executor runs it, passes the stored Analytics service to the owner's
 * delegate through authorize.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.Analytics;

class AnalyticsTask implements Runnable {
	final Analytics analytics;
	final AsyncRequestManager owner;

	AnalyticsTask(AsyncRequestManager owner, Analytics analytics) {
		this.owner = owner;
		this.analytics = analytics;
	}

	@Override
	public void run() {
		owner.delegate.authorize(analytics);
	}
}
