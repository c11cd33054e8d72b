package seo.spider.googleanalytics.requestmgr;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.googleanalytics.AnalyticsListener;
import seo.spider.googleanalytics.ChunkedRequestIterator;

import uk.co.mivotor.utils.utils.Progress;

/**
 * Maps chunk position and row index to an overall fraction from 0 to 1 and publishes it to the
 * listener, if there is one.
 */
class ProgressReporter {

	private static final Logger LOGGER =
	        LogManager.getLogger(ProgressReporter.class);

	private final AnalyticsListener listener;
	private final ChunkedRequestIterator requestPlan;

	ProgressReporter(ChunkedRequestIterator pPlan, AnalyticsListener pListener) {
		listener = pListener;
		requestPlan = pPlan;
		// Publishes 0 as soon as the reporter exists.
		publish(0.0f);
	}

	void reportProgress(int currentIndex, int totalResultsAvailable) {
		
		// this is the fraction of overall progress that one chunk of requests represents
		float sliceFraction = 1.0f/requestPlan.getTotal();
		
		// this is how much progress we have made at the start of the current chunk of requests
		float currSliceProgressStart = (requestPlan.getPosition()-1)*sliceFraction;
		
		// 10000 matches the page size cap used in GaRequestContext; at least 1 avoids division by
		// zero when there are no results. Example: 25000 results gives 3 requests.
		int totRequestsForSlice = (int)Math.max(Math.ceil(totalResultsAvailable/10000.0f),1);
		
		// currentIndex is the 1-based start index, so index 1 is request 1 and index 10001 is
		// request 2.
		int currRequestInSlice = currentIndex/10000 + 1;  //add 1 so we are never at zero
		
		float requestProgress = (float)currRequestInSlice/(float)totRequestsForSlice;
		
		// Example: 4 chunks, position 2, 25000 results, index 1 gives 0.25 + 0.25 * (1/3), about
		// 0.33.
		float progress = currSliceProgressStart + sliceFraction*(requestProgress);

		LOGGER.debug("currentIndex: " + currentIndex + ", totalResultsAvailable: " + totalResultsAvailable
				+ ", sliceFraction: " + sliceFraction + ", currSliceProgressStart: " + currSliceProgressStart
				+ ", totRequestsForSlice: " + totRequestsForSlice
				+ ", currRequestInSlice: " + currRequestInSlice + ", requestProgress: " + requestProgress);
		publish(progress);
	}
	
	private void publish(float progress) {
		
		if (listener != null) {
			listener.onProgress(new Progress(progress, "Analytics"));
		}
	}
}
