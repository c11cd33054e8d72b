/*
 * Wraps another request manager so that every call except isBusy is packed into a small task
 * holding its arguments and handed to the executor. Each task later makes the same call on the
 * delegate, on an executor thread. Callers return at once, and the delegate sees the calls in the
 * order the executor runs them, which is submission order for a single-thread executor. isBusy
 * reads the delegate directly, so it can answer before earlier queued calls have run.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.Analytics;

import java.util.List;
import java.util.concurrent.ExecutorService;

import seo.spider.config.SpiderGAConfig;
import seo.spider.googleanalytics.AnalyticsListener;
import seo.spider.googleanalytics.GAAccountConfig;

public class AsyncRequestManager implements GaRequestMgr {
	final GaRequestMgr delegate;
	private final ExecutorService executor;

	AsyncRequestManager(GaRequestMgr delegate, ExecutorService executor) {
		this.delegate = delegate;
		this.executor = executor;
	}

	@Override
	public void setListener(final AnalyticsListener listener) {
		executor.execute(new QueryTask(this, listener));
	}

	@Override
	public void authorize(final Analytics service) {
		executor.execute(new AnalyticsTask(this, service));
	}

	@Override
	public void deAuthorize() {
		executor.execute(new FlushTask(this));
	}

	@Override
	public void startRequestingGaData(final GAAccountConfig accountConfig, final SpiderGAConfig spiderConfig, final List spiderConfigs) {
		executor.execute(new StartAccountTask(this, accountConfig, spiderConfig, spiderConfigs));
	}

	@Override
	public void pauseRequestingGaData() {
		executor.execute(new StopTask(this));
	}

	@Override
	public void resumeRequestingGaData(final GAAccountConfig accountConfig, final SpiderGAConfig spiderConfig, final List spiderConfigs) {
		executor.execute(new RestartAccountTask(this, accountConfig, spiderConfig, spiderConfigs));
	}

	@Override
	public void clearGaData() {
		executor.execute(new CancelTask(this));
	}

	@Override
	public void spiderComplete() {
		executor.execute(new ClearTask(this));
	}

	@Override
	public boolean isBusy() {
		return delegate.isBusy();
	}
}
