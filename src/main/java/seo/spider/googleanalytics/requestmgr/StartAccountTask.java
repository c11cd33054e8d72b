/*
 * Queued task that keeps the account config, spider config and config list given to
 * startRequestingGaData, and repeats that call on the delegate when run. The list reference is
 * stored as passed, so the delegate sees any changes made to it before the task runs.
 */
package seo.spider.googleanalytics.requestmgr;

import java.util.List;

import seo.spider.config.SpiderGAConfig;
import seo.spider.googleanalytics.GAAccountConfig;

class StartAccountTask implements Runnable {
	final GAAccountConfig accountConfig;
	final SpiderGAConfig spiderConfig;
	final List spiderConfigs;
	final AsyncRequestManager owner;

	StartAccountTask(AsyncRequestManager owner, GAAccountConfig accountConfig, SpiderGAConfig spiderConfig, List spiderConfigs) {
		this.owner = owner;
		this.accountConfig = accountConfig;
		this.spiderConfig = spiderConfig;
		this.spiderConfigs = spiderConfigs;
	}

	@Override
	public void run() {
		owner.delegate.startRequestingGaData(accountConfig, spiderConfig, spiderConfigs);
	}
}
