/*
 * Public-field container of crawl results. urlMap is what the reports use to look up SpiderURLs by
 * URL string. The custom element, GA and GSC fields stay null until assigned. clear empties urlMap
 * and zeroes the serializable counters but leaves the other three fields unchanged.
 */
package seo.spider.results;

import java.util.HashMap;
import java.util.Map;

import seo.spider.google.searchconsole.GSCResults;
import seo.spider.googleanalytics.GAMetricsTable;
import seo.spider.seoelements.CustomSEOElementPersistableState;

public class SpiderResults
{
    public Map urlMap;
    public CustomSEOElementPersistableState customSeoElements;
    public GAMetricsTable gaMetrics;
    public GSCResults gscResults;
    public SerializableSpiderResults serializableResults;

    public SpiderResults()
    {
        this.urlMap = new HashMap();
        this.customSeoElements = null;
        this.gaMetrics = null;
        this.gscResults = null;
        this.serializableResults = new SerializableSpiderResults();
    }

    public void clear()
    {
        this.urlMap.clear();
        this.serializableResults.reset();
    }
}
