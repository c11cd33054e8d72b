package seo.spider.googleanalytics;

import java.util.List;

import seo.spider.googleanalytics.metricitems.GAMetricItem;

/**
 * Reads one metric of a URL by its type.
 */
public class GAMetricsReader {

	private GAMetricsReader() {
	}

	/**
	 * Null when the type is not among the headers or the URL has no value for it.
	 */
	public static Object getValue(GAColumnHeaderType pType, GAUrlMetrics pMetrics, GAColumnHeaders pHeaders) {
		for (GAColumnHeader header : (List<GAColumnHeader>) pHeaders.getHeaders()) {
			if (header.getColumnHdrType() == pType && header.getTableIndex() != -1) {
				GAMetricItem item = pMetrics.getMetricItem(header.getTableIndex());
				return item == null ? null : item.getItem();
			}
		}
		return null;
	}
}
