/*
 * Holds everything for one fetch run: the client, the view id, the configs the run was started
 * with, a pager over chunks of column headers, a fixed query, and the metrics table that collects
 * every reply. Paging uses a 1-based start index and a page size of at most 10000. After each
 * reply, advance moves the index. Once a chunk's results are used up, it resets the index and
 * loads the next chunk, and the run is finished when no chunk remains.
 */
package seo.spider.googleanalytics.requestmgr;

import com.google.api.services.analytics.Analytics;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderGAConfig;
import seo.spider.google.service.RowConverter;
import seo.spider.googleanalytics.GAAccountConfig;
import seo.spider.googleanalytics.GAColumnHeader;
import seo.spider.googleanalytics.GADimension;
import seo.spider.googleanalytics.GAMetricsTable;
import seo.spider.googleanalytics.AnalyticsListener;
import seo.spider.googleanalytics.ChunkedRequestIterator;
import seo.spider.googleanalytics.GaApiRequestData;

class GaRequestContext {

	private static final Logger LOGGER =
	        LogManager.getLogger(GaRequestContext.class);

	private final Analytics analytics;
	private final String viewId;
	private final SpiderGAConfig config;
	private final GAAccountConfig accountConfig;
	/**
	 * Each nextRequests call gives the column headers for one chunk; the pager's position and
	 * total also drive ProgressReporter.
	 */
	private final ChunkedRequestIterator pager;
	private final GaApiRequestData query;
	private final GAMetricsTable metricsTable;
	private final AnalyticsListener listener;

	private int pageSize;
	private ProgressReporter progressReporter;
	private List columnHeaders;
	/**
	 * 1-based start index of the next page within the current chunk; reset to 1 whenever a chunk
	 * ends.
	 */
	private int nextRequestIndex = 1;
	

	GaRequestContext(Analytics pAnalytics, String pViewId,
                           GAAccountConfig pAcctConfig,
                           SpiderGAConfig pConfig,
                           AnalyticsListener pListener) {

        analytics = pAnalytics;
        viewId = pViewId;
        // Configs are stored as new objects built from the arguments, and configChanged later
        // compares them with equals.
        config = new SpiderGAConfig(pConfig);
        accountConfig = new GAAccountConfig(pAcctConfig);

		// Create instance of pager to iterate all requests
		pager = config.getUserSelectedMetrics().requestIterator();
		
		query = new GaApiRequestData(accountConfig.getProfileId(),
                                     RowConverter.format(config.getStartDate()),
                                     RowConverter.format(config.getEndDate()),
                                     accountConfig.getSegmentId());
		
		metricsTable = new GAMetricsTable(
				new GAMetricsTableComparator(
                        config.isIgnoreUrlTrailingSlash(),
                        config.isIgnoreUrlCase()));

		listener = pListener;

		pageSize = limitResults(10000);

		// If the pager is empty, columnHeaders stays null and the context is finished from the
		// start, with no progress reporter.
		if (pager.hasNext()) {
			columnHeaders = pager.nextRequests();
			progressReporter = new ProgressReporter(pager, listener);
		}
	}

	boolean configChanged(GAAccountConfig pAcctConfig,
						SpiderGAConfig pConfig) {
		
		return !accountConfig.equals(pAcctConfig) ||
				!config.equals(pConfig);
	}
	
	void advance(int pNumRowsRead, int pTotalResultsAvailable) {

        int maxResults = limitResults(pTotalResultsAvailable);

        // Progress is reported with the start index of the page just read, before the index moves
        // on.
        progressReporter.reportProgress(nextRequestIndex, maxResults);

		// update next request start index
		nextRequestIndex += pNumRowsRead;
		
		// check if there are more than we want to retrieve
		// we do this every time, in case the request results 
		// were changed while we are running, and we need to 
		// adjust.
		
		int numResultsRemaining = Math.max(0, maxResults - (nextRequestIndex - 1));
		
		LOGGER.debug("mNextRequestIndex=" + nextRequestIndex + ", maxResults=" + maxResults + ", resultsRemaining=" + numResultsRemaining);
		
		// Example with a total of 25000 and no limit: replies of 10000, 10000 and 5000 rows take
		// the index to 25001, remaining is then 0, and the next chunk is loaded. With a limit of
		// 12000, the second page size is 2000 and the chunk ends at index 12001.
		if (numResultsRemaining == 0) {
			nextRequestIndex = 1;
			
			if (pager.hasNext()) {
				columnHeaders = pager.nextRequests();
			} else {
				columnHeaders = null;
			}
			pageSize = limitResults(10000);
		} else {
			pageSize = Math.min(10000, numResultsRemaining);
		}
	}

	SpiderGAConfig getConfig() {
		return config;
	}
	
	List getColumnHeaders() {
		return columnHeaders;
	}
	
	boolean isFinished() {
		return columnHeaders == null;
	}

	String getViewId() {
		return viewId;
	}
	
	GAMetricsTable getMetricsTable() {
		return metricsTable;
	}

	int getNextRequestIndex() {
		return nextRequestIndex;
	}

	/**
	 * Uses the first column header of the current chunk, so it throws NullPointerException once
	 * the context is finished.
	 */
	GADimension getDimension() {
		return ((GAColumnHeader)columnHeaders.get(0)).getDimension();
	}

	GaApiRequestData getQuery() {
		return query;
	}

	Analytics getAnalytics() {
		return analytics;
	}

	AnalyticsListener getListener() {
		return listener;
	}

	int getPageSize() {
		return pageSize;
	}

    /**
     * Applies the user's maximum results cap only when limiting is switched on; for example, 10000
     * with a cap of 500 gives 500.
     */
    private int limitResults(int pMax) {

        int maxResults = pMax;

        if (config.isLimitMaxResults()) {
            maxResults = Math.min(maxResults, config.getMaxResults());
        }

        return maxResults;
    }
}
