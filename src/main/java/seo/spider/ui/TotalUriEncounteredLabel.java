/*
 * Shows on the overview pane the total URL count read from the results statistics.
 */
package seo.spider.ui;

import seo.spider.results.ResultsManager;

class TotalUriEncounteredLabel extends OverviewCountLabel {

	TotalUriEncounteredLabel(CrawlOverviewPane pane) {
		super(pane, "Total URI Encountered");
	}

	@Override
	int count(ResultsManager results) {
		return results.getStatistics().getTotalUrlCount();
	}
}
