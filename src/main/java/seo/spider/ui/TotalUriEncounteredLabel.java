package seo.spider.ui;

import seo.spider.results.ResultsStatistics;

class TotalUriEncounteredLabel extends OverviewCountLabel {

	TotalUriEncounteredLabel(CrawlOverviewPane pane) {
		super(pane);
	}

	@Override
	String caption() {
		return "Total URI Encountered";
	}

	@Override
	int count(ResultsStatistics statistics) {
		return statistics.getTotalUrlCount();
	}
}
