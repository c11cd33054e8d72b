package seo.spider.ui;

import java.text.NumberFormat;
import java.util.Arrays;

import seo.spider.results.ResultsStatistics;
import seo.spider.seoelements.OverviewElement;

/**
 * A filter of an SEO element in the overview tree: its label and how many URLs it holds. Its
 * text is the filter's short label, as the results tab's filter box shows it.
 */
public class SeoElementFilterItem {

	private final OverviewElement element;
	private final String label;

	SeoElementFilterItem(CrawlOverviewPane pane, OverviewElement element, String label) {
		this.element = element;
		this.label = label;
	}

	public OverviewElement getSeoElement() {
		return element;
	}

	public String getSummary() {
		return element.getShortLabel(Arrays.asList(element.getLabels()).indexOf(label));
	}

	public int getCount() {
		return element.getUrlList(label).size();
	}

	/**
	 * The count, and its share of the total the element measures its filters against.
	 */
	public String getCountLabel() {
		int total = element.getUrlCount(label);
		String countLabel = "(" + NumberFormat.getIntegerInstance().format(getCount()) + ")";
		return total == 0 ? countLabel : countLabel + " " + ResultsStatistics.formatPercentage(getCount(), total);
	}

	@Override
	public String toString() {
		return getSummary();
	}
}
