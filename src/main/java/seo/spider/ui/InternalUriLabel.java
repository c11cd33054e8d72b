/*
 * Summary line showing the internal link count from the crawl statistics, or zero while the
 * results hold no element named Internal.
 */
package seo.spider.ui;

import seo.spider.results.ResultsManager;

class InternalUriLabel extends OverviewCountLabel {

	InternalUriLabel(CrawlOverviewPane pane) {
		super(pane, "Total Internal URI");
	}

	@Override
	int count(ResultsManager results) {
		return results.getElementByName("Internal") == null ? 0 : results.getStatistics().getInternalLinkCount();
	}
}
