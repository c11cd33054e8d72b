package seo.spider.ui;

import java.text.NumberFormat;

import seo.spider.results.ResultsStatistics;

/**
 * A line of the overview tree's Summary: a caption and a count read from the crawl statistics
 * each time it is drawn.
 */
abstract class OverviewCountLabel {

	private final CrawlOverviewPane pane;

	OverviewCountLabel(CrawlOverviewPane pane) {
		this.pane = pane;
	}

	abstract String caption();

	abstract int count(ResultsStatistics statistics);

	@Override
	public String toString() {
		return caption() + ": " + NumberFormat.getIntegerInstance().format(count(pane.results.getStatistics()));
	}
}
