package seo.spider.ui;

import java.text.NumberFormat;

import seo.spider.results.ResultsManager;

/**
 * A line of the overview tree's Summary: a caption and a count read from the crawl results each
 * time it is drawn.
 */
abstract class OverviewCountLabel {

	private final CrawlOverviewPane pane;
	private final String caption;

	OverviewCountLabel(CrawlOverviewPane pane, String caption) {
		this.pane = pane;
		this.caption = caption;
	}

	/**
	 * Read from the results, whose active elements follow the mode.
	 */
	abstract int count(ResultsManager results);

	@Override
	public String toString() {
		return caption + ": " + NumberFormat.getIntegerInstance().format(count(pane.results));
	}
}
