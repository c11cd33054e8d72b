package seo.spider.display;

import java.util.LinkedHashMap;
import java.util.List;

import seo.spider.data.SpiderURL;
import seo.spider.google.searchconsole.GSCResults;
import seo.spider.googleanalytics.GAMetricsTable;
import seo.spider.results.SpiderURLListener;

/**
 * Interface representing a display format to be applied to a SpiderURL and a value within that spiderURL.
 *
 */
public interface DisplayStrategy2 {

    String getName();

    List getColumns();

    /**
     * A LinkedHashMap keeps its entries in insertion order.
     */
    LinkedHashMap getSettings();

    Object getValue(SpiderURL spiderURL, int chunkPosition);

    void updateUrlResults(SpiderURL url, SpiderURLListener notifier);

    void reset();

    /**
     * Analytics and Search Console results arrive apart from the crawl results, so each has its
     * own update call and listener.
     */
    void updateAnalyticsResults(GAMetricsTable metricsTable, SpiderURLListener listener);

    void updateSearchConsoleResults(GSCResults results, SpiderURLListener listener);

}
