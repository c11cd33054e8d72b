/*
 * Overview count label for the number of internal URLs blocked by robots.txt, read from the
 * results statistics.
 */
package seo.spider.ui;

import seo.spider.results.ResultsManager;

class BlockedInternalRobotsLabel extends OverviewCountLabel {

	BlockedInternalRobotsLabel(CrawlOverviewPane pane) {
		super(pane, "Total Internal Blocked by robots.txt");
	}

	@Override
	int count(ResultsManager results) {
		return results.getStatistics().getInternalBlockedByRobotsCount();
	}
}
