/*
 * Summary line showing the external link count from the crawl statistics, or zero while the
 * results hold no element named External.
 */
package seo.spider.ui;

import seo.spider.results.ResultsManager;

class ExternalUriLabel extends OverviewCountLabel {

	ExternalUriLabel(CrawlOverviewPane pane) {
		super(pane, "Total External URI");
	}

	@Override
	int count(ResultsManager results) {
		return results.getElementByName("External") == null ? 0 : results.getStatistics().getExternalLinkCount();
	}
}
