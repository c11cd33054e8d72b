package seo.spider.googleanalytics;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import seo.spider.googleanalytics.requestmgr.GAMetricsTableComparator;

/**
 * Metrics per URL (host name and path, no protocol). URLs are matched with the comparator, so rows
 * whose URLs differ only as the comparator allows are merged into one entry.
 */
public class GAMetricsTable implements Serializable, Iterable {

	private static final long serialVersionUID = 1L;

	private final Map<String, GAUrlMetrics> mTable;

	public GAMetricsTable(GAMetricsTableComparator pComparator) {
		mTable = new TreeMap<>(pComparator);
	}

	public GAUrlMetrics get(String pUrl) {
		return mTable.get(pUrl);
	}

	public void merge(String pUrl, GAUrlMetrics pMetrics) {
		GAUrlMetrics existing = mTable.get(pUrl);
		if (existing == null) {
			mTable.put(pUrl, pMetrics);
		} else {
			existing.merge(pMetrics);
		}
	}

	/**
	 * Iterates Map.Entry of URL to GAUrlMetrics.
	 */
	@Override
	public Iterator iterator() {
		return mTable.entrySet().iterator();
	}

	@Override
	public String toString() {
		return "GAMetricsTable [size=" + mTable.size() + "]";
	}
}
