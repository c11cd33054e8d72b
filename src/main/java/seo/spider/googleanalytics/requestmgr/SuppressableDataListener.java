/*
 * Re-posts each data or error callback to the executor as a delivery task, which passes it on to
 * the wrapped listener. suppress raises a one-shot flag. The next delivery task to run consumes
 * that flag by dropping its item, and that item can be one that was queued before suppress was
 * called.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.model.GaData;

import java.util.concurrent.ExecutorService;

import seo.spider.googleanalytics.service.ResponseListener;

public class SuppressableDataListener implements ResponseListener {
	final ResponseListener listener;
	private final ExecutorService executor;
	boolean suppressNext = false;

	SuppressableDataListener(ExecutorService executor, ResponseListener listener) {
		this.executor = executor;
		this.listener = listener;
	}

	public void suppress() {
		suppressNext = true;
	}

	@Override
	public void onData(final GaData data) {
		executor.execute(new DeliverDataTask(this, data));
	}

	@Override
	public void onError(final String error) {
		executor.execute(new DeliverStringTask(this, error));
	}
}
