/*
 * Runs report jobs one at a time on a single background thread named "ReportManager". Each queue
 * method wraps its request in the matching report writer or task object and hands it to the
 * executor. The caller returns at once, and the jobs run in the order they were queued.
 */
package seo.spider.reports;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.mivotor.utils.threading.NamedThreadFactory;

public class ReportManager
{
    /**
     * A single-thread executor runs reports in sequence: a queued report starts only after the one
     * before it has finished.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ReportManager"));

    public void queueReport(ReportRequestData requestData)
    {
        this.executor.execute(new SheetReportWriterTask(requestData));
    }

    public void queueLinkReport(LinkReportRequestData requestData)
    {
        // LinkReportWriter is itself submitted as the Runnable, without a separate task wrapper.
        this.executor.execute(new LinkReportWriter(requestData));
    }

    public void queueSiteMap(SiteMapRequestData requestData)
    {
        this.executor.execute(new SiteMapReportTask(requestData));
    }

    public void queueOverview(ReportRequestBase requestData)
    {
        this.executor.execute(new OverviewReportWriter(requestData));
    }

    public void queueSerpSummary(FilteredReportRequest requestData)
    {
        this.executor.execute(new SerpSummaryReport(requestData));
    }

    public void queueImagesMissingAltText(ReportRequestBase requestData)
    {
        this.executor.execute(new ImagesMissingAltTextReport(requestData));
    }

    /**
     * crawlMode is passed through unchanged; 1 selects crawl mode in RedirectChainReport.
     */
    public void queueRedirectChain(ReportRequestBase requestData, int crawlMode)
    {
        this.executor.execute(new RedirectChainReport(requestData, crawlMode));
    }

    public void queueHreflangMissingConfirmation(ReportRequestBase requestData)
    {
        this.executor.execute(new HreflangMissingConfirmationReport(requestData));
    }

    public void queueHreflangNonCanonical(ReportRequestBase requestData)
    {
        this.executor.execute(new HreflangNonCanonicalConfirmationReport(requestData));
    }

    public void queueHreflangIncorrectLanguage(ReportRequestBase requestData)
    {
        this.executor.execute(new HreflangIncorrectLanguageReport(requestData));
    }

    public void queueCrawlPath(ReportContext requestData)
    {
        this.executor.execute(new CrawlPathReport(requestData));
    }

    public void queueGoogleServiceNotMatched(ReportRequestBase requestData)
    {
        this.executor.execute(new GoogleServiceNotMatchedReport(requestData));
    }

    public void queueOversizedImages(ReportRequestBase requestData)
    {
        this.executor.execute(new OversizedImagesReport(requestData));
    }
}
