package seo.spider.google.searchconsole.requestmanager;

import java.util.List;
import java.util.Objects;

import seo.spider.config.CrawlOptions;
import seo.spider.config.SpiderGSCConfig;
import seo.spider.google.searchconsole.GSCAccountConfig;
import seo.spider.google.searchconsole.GSCResults;
import seo.spider.google.searchconsole.SiteListener;
import seo.spider.google.searchconsole.service.GscRequestData;
import seo.spider.google.service.RowConverter;
import seo.spider.googleanalytics.requestmgr.GAMetricsTableComparator;

import uk.co.mivotor.utils.utils.Progress;

/**
 * One search analytics request as the configs asked for it when it started: the query with its
 * paging cursor, the listener and the results gathered so far. The query is sent again only for
 * the same configs.
 */
public class RequestPolicy {

    /** Rows per page, as WebmastersRequestSender asks for them. */
    private static final int PAGE_SIZE = 5000;

    private final String name;
    private final GSCAccountConfig accountConfig;
    private final GscRequestData settings;
    private final GscRequestData requestData;
    private final SiteListener listener;
    private final GSCResults results;

    public RequestPolicy(String name, SpiderGSCConfig spiderGSCConfig, GSCAccountConfig gscConfig, SiteListener siteListener) {
        this.name = name;
        this.accountConfig = gscConfig;
        this.settings = buildRequest(gscConfig, spiderGSCConfig);
        this.requestData = buildRequest(gscConfig, spiderGSCConfig);
        this.listener = siteListener;
        CrawlOptions general = spiderGSCConfig.getGeneral();
        this.results = new GSCResults(new GAMetricsTableComparator(general.isIgnoreUrlTrailingSlash(), general.isIgnoreUrlCase()));
    }

    public String getName() {
        return name;
    }

    /**
     * True while the configs still ask for the request this policy was made for.
     */
    public boolean isAllowed(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig) {
        return Objects.equals(accountConfig, gscConfig) && settings.equals(buildRequest(gscConfig, spiderGSCConfig));
    }

    SiteListener getListener() {
        return listener;
    }

    GSCResults getResults() {
        return results;
    }

    GscRequestData getRequestData() {
        return requestData;
    }

    /**
     * Adds a page of rows and moves the cursor past it.
     */
    void addRows(List rows) {
        results.addRows(rows);
        requestData.setStartRow(requestData.getStartRow() + rows.size());
        requestData.setResultsFetched(requestData.getResultsFetched() + rows.size());
    }

    /**
     * A full page may have more behind it, unless the row limit is reached.
     */
    boolean hasMoreRows(int pageRows) {
        boolean limitReached = requestData.isLimitMaxResults()
                && requestData.getResultsFetched() >= requestData.getMaxResults();
        return pageRows == PAGE_SIZE && !limitReached;
    }

    /**
     * Fraction of the row limit fetched; without a limit the total is unknown until the end.
     */
    Progress getProgress() {
        float fraction = 0.0f;
        if (requestData.isLimitMaxResults() && requestData.getMaxResults() > 0) {
            fraction = Math.min(1.0f, (float) requestData.getResultsFetched() / requestData.getMaxResults());
        }
        return new Progress(fraction, "Search Console");
    }

    private static GscRequestData buildRequest(GSCAccountConfig gscConfig, SpiderGSCConfig spiderGSCConfig) {
        CrawlOptions general = spiderGSCConfig.getGeneral();
        return new GscRequestData(
                RowConverter.format(spiderGSCConfig.getDateRange().getStartDate()),
                RowConverter.format(spiderGSCConfig.getDateRange().getEndDate()),
                gscConfig.getWebsite(),
                general.isLimitMaxResults(),
                general.getMaxResults(),
                spiderGSCConfig.getDevice(),
                spiderGSCConfig.getCountry(),
                spiderGSCConfig.getFilterOperator(),
                spiderGSCConfig.getSearchQueryFilter());
    }
}
