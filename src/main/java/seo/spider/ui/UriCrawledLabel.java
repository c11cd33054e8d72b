/*
 * Shows on the overview pane the crawled URL count read from the results statistics.
 */
package seo.spider.ui;

import seo.spider.results.ResultsManager;

class UriCrawledLabel extends OverviewCountLabel {

	UriCrawledLabel(CrawlOverviewPane pane) {
		super(pane, "Total URI Crawled");
	}

	@Override
	int count(ResultsManager results) {
		return results.getStatistics().getUrlCount();
	}
}
