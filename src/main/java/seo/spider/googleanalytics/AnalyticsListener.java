/*
 * Callback for request progress and for metrics tables, plain or tagged with a segment name.
 */
package seo.spider.googleanalytics;

import uk.co.mivotor.utils.utils.Progress;

public interface AnalyticsListener {

    void onProgress(Progress progress);

    void onMetricsTable(GAMetricsTable table);

    void onNamedMetricsTable(GAMetricsTable table, String segmentName);

}
