/*
 * Public control surface for fetching analytics data during a crawl: authorise with a client;
 * start, pause, resume or clear a fetch; signal the crawl's end; and poll whether a request is
 * outstanding.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.Analytics;

import java.util.List;

import seo.spider.config.SpiderGAConfig;
import seo.spider.googleanalytics.GAAccountConfig;
import seo.spider.googleanalytics.AnalyticsListener;

public interface GaRequestMgr {
	void setListener(AnalyticsListener pListener);

	void authorize(Analytics pAnalyticsService);
	
	void deAuthorize();
	
	void startRequestingGaData(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, List pInitialSeedUrls);
	
	void pauseRequestingGaData();		

	void resumeRequestingGaData(GAAccountConfig pAccountConfig, SpiderGAConfig pGaConfig, List pInitialSeedUrls);
	
	void clearGaData();
	
	void spiderComplete();
	
	boolean isBusy();
}
