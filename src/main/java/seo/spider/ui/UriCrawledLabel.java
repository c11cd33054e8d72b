package seo.spider.ui;

import seo.spider.results.ResultsStatistics;

class UriCrawledLabel extends OverviewCountLabel {

	UriCrawledLabel(CrawlOverviewPane pane) {
		super(pane);
	}

	@Override
	String caption() {
		return "Total URI Crawled";
	}

	@Override
	int count(ResultsStatistics statistics) {
		return statistics.getUrlCount();
	}
}
