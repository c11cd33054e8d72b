/*
 * Receives finished Analytics tables and Search Console results from the request observers.
 */
package seo.spider.google.service;

import seo.spider.google.searchconsole.GSCResults;
import seo.spider.googleanalytics.GAMetricsTable;

public interface ResultsListener {
    void onAnalyticsResults(GAMetricsTable table);

    void onSearchConsoleResults(GSCResults gscResults);
}
