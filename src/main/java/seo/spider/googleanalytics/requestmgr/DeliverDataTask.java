/*
 * Queued delivery of one GaData result to the wrapped listener. When the owner's suppress flag is
 * set, it drops the data instead and clears the flag.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.model.GaData;

class DeliverDataTask implements Runnable {
	final GaData data;
	final SuppressableDataListener owner;

	DeliverDataTask(SuppressableDataListener owner, GaData data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void run() {
		if (!owner.suppressNext) {
			owner.listener.onData(data);
		} else {
			owner.suppressNext = false;
		}
	}
}
