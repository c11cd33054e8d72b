package seo.spider.googleanalytics;

import java.util.List;

/**
 * Formats headers as the metrics parameter of a query: their GA names joined by commas.
 */
public class GAMetricsFormatter {

	private GAMetricsFormatter() {
	}

	public static String format(List pHeaders) {
		StringBuilder metrics = new StringBuilder();
		for (Object header : pHeaders) {
			if (metrics.length() > 0) {
				metrics.append(',');
			}
			metrics.append(((GAColumnHeader) header).getGaName());
		}
		return metrics.toString();
	}
}
