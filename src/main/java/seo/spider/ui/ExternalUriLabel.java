package seo.spider.ui;

import seo.spider.results.ResultsStatistics;

class ExternalUriLabel extends OverviewCountLabel {

	ExternalUriLabel(CrawlOverviewPane pane) {
		super(pane);
	}

	@Override
	String caption() {
		return "Total External URI";
	}

	@Override
	int count(ResultsStatistics statistics) {
		return statistics.getExternalLinkCount();
	}
}
