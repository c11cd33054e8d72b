package seo.spider.reports;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.mivotor.utils.threading.NamedThreadFactory;

public class ReportManager
{
    private ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ReportManager"));

    public void queueReport(ReportRequestData requestData)
    {
        this.executor.execute(new SheetReportWriterTask(requestData));
    }

    public void queueLinkReport(LinkReportRequestData requestData)
    {
        this.executor.execute(new LinkReportWriter(requestData));
    }

    public void queueSiteMapReport(SiteMapRequestData requestData)
    {
        this.executor.execute(new SiteMapReportTask(requestData));
    }

    public void queueOverviewReport(ReportRequestBase requestData)
    {
        this.executor.execute(new OverviewReportWriter(requestData));
    }

    public void queueSerpSummaryReport(FilteredReportRequest requestData)
    {
        this.executor.execute(new SerpSummaryReport(requestData));
    }

    public void queueImagesMissingAltTextReport(ReportRequestBase requestData)
    {
        this.executor.execute(new ImagesMissingAltTextReport(requestData));
    }

    public void queueRedirectChain(ReportRequestBase requestData, int crawlMode)
    {
        this.executor.execute(new RedirectChainReport(requestData, crawlMode));
    }

    public void queueHreflangMissingConfirmationReport(ReportRequestBase requestData)
    {
        this.executor.execute(new HreflangMissingConfirmationReport(requestData));
    }

    public void queueHreflangNonCanonicalConfirmationReport(ReportRequestBase requestData)
    {
        this.executor.execute(new HreflangNonCanonicalConfirmationReport(requestData));
    }

    public void queueHreflangIncorrectLanguageReport(ReportRequestBase requestData)
    {
        this.executor.execute(new HreflangIncorrectLanguageReport(requestData));
    }

    public void queueCrawlPathReport(ReportContext requestData)
    {
        this.executor.execute(new CrawlPathReport(requestData));
    }

    public void queueGoogleServiceNotMatched(ReportRequestBase requestData)
    {
        this.executor.execute(new GoogleServiceNotMatchedReport(requestData));
    }

    public void queueOversizedImagesReport(ReportRequestBase requestData)
    {
        this.executor.execute(new OversizedImagesReport(requestData));
    }
}
