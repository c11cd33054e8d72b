package seo.spider.ui;

import seo.spider.results.ResultsStatistics;

class InternalUriLabel extends OverviewCountLabel {

	InternalUriLabel(CrawlOverviewPane pane) {
		super(pane);
	}

	@Override
	String caption() {
		return "Total Internal URI";
	}

	@Override
	int count(ResultsStatistics statistics) {
		return statistics.getInternalLinkCount();
	}
}
