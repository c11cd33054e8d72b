/*
 * Overview count label for the number of external URLs blocked by robots.txt, read from the
 * results statistics.
 */
package seo.spider.ui;

import seo.spider.results.ResultsManager;

class BlockedExternalRobotsLabel extends OverviewCountLabel {

	BlockedExternalRobotsLabel(CrawlOverviewPane pane) {
		super(pane, "Total External Blocked by robots.txt");
	}

	@Override
	int count(ResultsManager results) {
		return results.getStatistics().getExternalBlockedByRobotsCount();
	}
}
