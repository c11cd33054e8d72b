/*
 * Writes a crawl overview report made of the site name and date, crawl and link totals,
 * per-element counts, a content section, and depth, top-inlink and response-time sections, with
 * blank lines between sections. writeReport first scans the results store's URL map to fill
 * siteName and the page counters that later sections read, so that scan must come before any
 * writing. Most rows go through writeSummaryRow, which pairs a count with a total and a
 * percentage. Each section sends a progress message to the listener, and run reports completion or
 * failure.
 */
package seo.spider.reports;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.SpiderURL;
import seo.spider.results.ResultsStatistics;
import seo.spider.results.SpiderURLList;
import seo.spider.results.TopInlinksData;
import seo.spider.seoelements.AllCrawledUriOverview;
import seo.spider.seoelements.Internal2xxOr3xxFilter;
import seo.spider.seoelements.InternalHtml2xxFilter;
import seo.spider.seoelements.OverviewElement;
import seo.spider.seoelements.UrlFilter;
import seo.spider.spider.StateStoreUpdateData;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;
import seo.spider.util.UserAgentDefaults;

import uk.co.mivotor.utils.gridfilewriter.FileWriterFactory;
import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

public class OverviewReportWriter implements Runnable {

    private static final Logger logger = LogManager.getLogger(OverviewReportWriter.class.getName());

    private final ReportRequestBase context;
    private final String title;
    /**
     * Display URL of the first level-0 URL met in the map scan; it stays empty if there is none,
     * leaving the Site Crawled cell blank.
     */
    private String siteName;
    /**
     * Pages accepted by pageFilter; the denominator for the depth and content rows.
     */
    private int pageCount;

    /**
     * Accepted pages over 102400 bytes and under 300 words; like pageCount, these start at zero
     * and are only incremented, by tallyUrl.
     */
    private int largePageCount;
    private int lowContentCount;

    /**
     * pageFilter decides which URLs count as pages; inlinkFilter only supplies the description
     * text for the top-inlink rows.
     */
    private UrlFilter pageFilter;
    private UrlFilter inlinkFilter;


    public OverviewReportWriter (ReportRequestBase context) {
        this.context = context;
        this.title = "Writing overview report to " + this.context.getOutputFile().getName();
        this.siteName = "";
        this.pageCount = 0;
        this.largePageCount = 0;
        this.lowContentCount = 0;
        this.pageFilter = new InternalHtml2xxFilter();
        this.inlinkFilter = new Internal2xxOr3xxFilter();
    }

    @Override
    public void run() {
        try {
            StateStoreUpdateData updateData = new StateStoreUpdateData(title);
            context.getListener().onProgress(updateData);
            // Only writeReport is timed; the opening progress message is sent before the watch
            // starts.
            StopWatch stopWatch = new StopWatch();
            stopWatch.start();
            writeReport();
            StopWatchResult stopWatchResult = stopWatch.getResult();
            context.getListener().onFinished();
            logger.info("Completed writing overview report in " + stopWatchResult);

        } catch (Exception ex) {
            logger.warn("Failed to write overview report " + ex.toString(), ex);
            // On failure the listener gets onReportWritten with the exception text, and onFinished
            // is not called.
            context.getListener().onReportWritten(new ReportName(ex.toString()));
        }
    }

    /**
     * Walks every entry of the URL map once, filling siteName and the counters; if several URLs
     * are at level 0, the map's iteration order decides which one becomes siteName.
     */
    private void calculateInlinks() {
        this.reportProgress("Calculating Inlinks");

        for (Map.Entry record : (Set<Map.Entry>) this.context.getResults().getResultsStore().urlMap.entrySet()) {
            SpiderURL url = (SpiderURL) record.getValue();
            // The first URL at level 0 is taken as the crawled site
            if (siteName.length() == 0 && url.getLevel() == 0) {
                siteName = url.getDisplayUrl();
            }
            this.tallyUrl(url);
        }
    }

    /**
     * Counts url only if pageFilter accepts it; a page of 150000 bytes and 250 words adds one to
     * all three counters, while a rejected URL adds nothing.
     */
    private void tallyUrl(SpiderURL url) {
        if (pageFilter.accepts(url)) {
            ++pageCount;
            // 102400 is 100 × 1024, matching the Over 100kb threshold named in the Large Pages
            // row.
            if (url.getPageSize() > 102400) {
                ++largePageCount;
            }
            if (url.getWordCount() < 300) {
                ++lowContentCount;
            }
        }
    }

    /**
     * Writes one row per depth bucket, each as a share of pageCount. The final bucket gets a plus
     * sign, so with 11 buckets the rows read 0 to 9 and then 10+.
     */
    @SneakyThrows
    private void writeDepthSection(GridFileWriter writer) {
        this.reportProgress("Writing Depth Section");
        List<String> data = new LinkedList<String>();
        data.add("Depth (Clicks from Start URL)");
        writer.writeValueLine(data);
        int [] countBuckets = this.context.getResults().getStatistics().getCountBuckets();
        for (int row = 0; row < countBuckets.length; row++) {
            String heading = Integer.toString(row);
            if (row == countBuckets.length - 1) {
                heading += "+";
            }
            writeSummaryRow(writer, heading, Integer.valueOf(countBuckets[row]), pageCount, pageFilter.getDescription());
        }
    }

    /**
     * One row per top-inlink URL, its inlink count set against the statistics' filtered count and
     * described by inlinkFilter.
     */
    @SneakyThrows
    private void writeTopLinks(GridFileWriter writer) {
        this.reportProgress("Writing Top Links");
        List<String> data = new LinkedList<String>();
        data.add("Inlinks (Top 20 URI)");
        writer.writeValueLine(data);
        List<TopInlinksData> topLinks = this.context.getResults().getStatistics().getTopInlinks();
        for (TopInlinksData topLink : topLinks) {
            writeSummaryRow(
                writer,
                topLink.getDisplayUrl(),
                topLink.getNumInlinks(),
                this.context.getResults().getStatistics().getFilteredCount(),
                inlinkFilter.getDescription()
            );
        }
    }

    /**
     * Only buckets below getResponseTimeMaxBucket are written, and each is labelled one higher
     * than its index, so bucket 0 appears as 1.
     */
    @SneakyThrows
    private void writeResponseTimes(GridFileWriter writer) {
        this.reportProgress("Writing Response Times");
        List<String> data = new LinkedList<String>();
        data.add("Response Time (Seconds)");
        data.add("Number of URI");
        data.add("% of Total");
        writer.writeValueLine(data);
        ResultsStatistics stats = this.context.getResults().getStatistics();
        int [] responseTimes = stats.getResponseTimeBuckets();
        for (int bucket = 0; bucket < stats.getResponseTimeMaxBucket(); bucket++) {
            writeResponseRow(
                writer,
                bucket + 1,
                responseTimes[bucket],
                stats.getBucketPercentage(bucket)
            );
        }
    }

    /**
     * The percentage is written with Double.toString, unlike summary rows, which go through
     * formatPercentage.
     */
    @SneakyThrows
    private void writeResponseRow(GridFileWriter writer, int sec, int bucket, double percent) {
        List<String> data = new LinkedList<String>();
        data.add(Integer.toString(sec));
        data.add(Integer.toString(bucket));
        data.add(Double.toString(percent));
        writer.writeValueLine(data);
    }

    /**
     * Logs the message and also forwards it to the listener as a progress update.
     */
    private void reportProgress(String message) {
        logger.info(message);
        StateStoreUpdateData updateData = new StateStoreUpdateData(message);
        this.context.getListener().onProgress(updateData);
    }

    /**
     * calculateInlinks must finish first: writeDateTime reads siteName, and the depth and content
     * sections read pageCount and the other counters.
     */
    @SneakyThrows
    private void writeReport() {

        GridFileWriter writer = FileWriterFactory.createGridFileWriter(this.context.getOutputFile().getAbsolutePath(), "Overview Report");

        this.calculateInlinks();

        writer.writeTitle("Crawl Overview Report by the Acme Crawler (" + UserAgentDefaults.getVersion() + ")");
        writeDateTime(writer);
        writer.writeNewLine();
        writeSummaryHeadings(writer);

        writeSummary(writer);
        writer.writeNewLine();

        writeTotals(writer);
        writer.writeNewLine();

        this.writeSeoElements(writer);
        writer.writeNewLine();

        writeDepthSection(writer);
        writer.writeNewLine();

        writeTopLinks(writer);
        writer.writeNewLine();

        writeResponseTimes(writer);

        // Flushing comes last; run sends onFinished only after this method returns.
        context.getListener().onProgress(new StateStoreUpdateData("Flushing output"));
        writer.flush();
    }

    @SneakyThrows
    private void writeDateTime(GridFileWriter writer) {

        this.reportProgress("Writing date and time");

        List<String> data = new LinkedList<String>();
        data.add("Site Crawled");
        data.add(siteName);
        writer.writeValueLine(data);

        // One Date feeds both lines, so the date and the time describe the same instant.
        Date now = new Date();
        data.clear();
        // Full weekday name, abbreviated month, day of month and four-digit year.
        String dateString = new SimpleDateFormat("EEEE, MMM d, yyyy").format(now);
        data.add("Date");
        data.add(dateString);
        writer.writeValueLine(data);
        data.clear();
        // 24-hour clock followed by the default time zone's name.
        String timeString = new SimpleDateFormat("HH:mm:ss z").format(now);
        data.add("Time");
        data.add(timeString);
        writer.writeValueLine(data);
    }

    @SneakyThrows
    private void writeSummaryHeadings(GridFileWriter writer) {
        // Five headings matching the five cells writeSummaryRow writes.
        List<String> data = new LinkedList<String>();
        data.clear();
        data.add("Summary");
        data.add("Number of URI");
        data.add("% of Total URI");
        data.add("Total URI");
        data.add("Total URI Description");
        writer.writeColumnHeadings(data);
    }

    private void writeSummary(GridFileWriter writer) {
        this.reportProgress("Writing Summary");
        ResultsStatistics results = this.context.getResults().getStatistics();
        // All four rows share the total encountered as their denominator, so the first row
        // compares that total with itself.
        int totalURIEncountered = results.getTotalUrlCount();
        writeSummaryRow(writer, "Total URI Encountered", results.getTotalUrlCount(), totalURIEncountered, "URIs Encountered");
        writeSummaryRow(writer, "Total URI Crawled", results.getUrlCount(), totalURIEncountered, "URIs Encountered");
        writeSummaryRow(writer, "Total Internal blocked by robots.txt", results.getInternalBlockedByRobotsCount(), totalURIEncountered, "URIs Encountered");
        writeSummaryRow(writer, "Total External blocked by robots.txt", results.getExternalBlockedByRobotsCount(), totalURIEncountered, "URIs Encountered");
    }

    private void writeTotals(GridFileWriter writer) {
        this.reportProgress("Writing Totals");
        // total is the internal plus the external link count; with 80 internal and 20 external,
        // the rows show 100, 80 and 20, each against 100.
        int total = this.context.getResults().getStatistics().getInternalLinkCount() + this.context.getResults().getStatistics().getExternalLinkCount();
        writeSummaryRow(writer, "URIs Displayed", total, total, "URIs Displayed");
        writeSummaryRow(writer, "Total Internal URI", this.context.getResults().getStatistics().getInternalLinkCount(), total, "URIs Displayed");
        writeSummaryRow(writer, "Total External URI", this.context.getResults().getStatistics().getExternalLinkCount(), total, "URIs Displayed");
    }

    /**
     * Cells are the title, the count, the count as a percentage of total from
     * ResultsStatistics.formatPercentage, the total, and what the total counts.
     */
    @SneakyThrows
    private void writeSummaryRow(GridFileWriter writer, String rowTitle, int count, int total, String totalDescription) {
        List<String> data = new LinkedList<String>();
        data.add(rowTitle);
        data.add(Integer.toString(count));
        data.add(ResultsStatistics.formatPercentage(count,total));
        data.add(Integer.toString(total));
        data.add(totalDescription);
        writer.writeValueLine(data);
    }

    /**
     * Writes each active element's section in order, inserting the Content section right after the
     * element named by the overview label.
     */
    @SneakyThrows
    private void writeSeoElements(GridFileWriter writer) {
        this.reportProgress("Writing SEO Elements");
        for (OverviewElement oe : (List<OverviewElement>) this.context.getResults().getActiveElements()) {
            this.writeSeoElement(writer, oe);
            writer.writeNewLine();
            if (oe.getName().equals(AllCrawledUriOverview.OVERVIEW_LABEL)) {
                this.writeContentSection(writer);
                writer.writeNewLine();
            }
        }
    }

    /**
     * Both rows are shares of pageCount, using the counters filled by tallyUrl.
     */
    @SneakyThrows
    private void writeContentSection(GridFileWriter writer) {
        List<String> data = new LinkedList<String>();
        data.add("Content");
        writer.writeValueLine(data);

        this.writeSummaryRow(writer, "Large Pages (Over 100kb)", this.largePageCount, pageCount, this.pageFilter.getDescription());
        this.writeSummaryRow(writer, "Low Content Pages (Under 300 Words)", this.lowContentCount, pageCount, this.pageFilter.getDescription());
    }

    /**
     * Counts the URLs in the element's list for this label and writes that size against the
     * caller's total.
     */
    private void writeCountRow(GridFileWriter writer, String name, String label, String shortLabel, int totalCount, String description) {
        SpiderURLList list = this.context.getResults().getUrlList(name, label);
        int count = list.size();
        writeSummaryRow(writer, shortLabel, count, totalCount, description);
    }

    /**
     * For each short label, writes a row whose count is the size of that label's URL list and
     * whose total is the element's getUrlCount for the same label. The loop runs over shortLabels,
     * so labels must have at least as many entries or indexing throws.
     */
    @SneakyThrows
    private void writeSeoElement(GridFileWriter writer, OverviewElement seoElement) {
        List<String> data = new LinkedList<String>();
        data.add(seoElement.getName());
        writer.writeValueLine(data);
        String [] labels = seoElement.getLabels();
        String [] shortLabels = seoElement.getShortLabels();
        for (int i = 0; i < shortLabels.length; i++) {
            String label = labels[i];
            String shortLabel = shortLabels[i];
            int numberOfCount = seoElement.getUrlCount(label);
            this.writeCountRow(writer, seoElement.getName(), label, shortLabel, numberOfCount, seoElement.getDescription(label));
        }
    }
}
