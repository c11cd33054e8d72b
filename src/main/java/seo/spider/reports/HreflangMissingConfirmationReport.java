package seo.spider.reports;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;
import seo.spider.seoelements.HreflangIssue;
import seo.spider.seoelements.HreflangTab;
import seo.spider.spider.StateStoreUpdateData;

import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

/**
 *  Write missing hreflang confirmation links to a file.
 */
public class HreflangMissingConfirmationReport extends AbstractReportWriter {

    /**
     * Store reporting context
     */
    private final ReportRequestBase context;

    /**
     *  Constructor
     */
    public HreflangMissingConfirmationReport(ReportRequestBase context) {
        super(
                "hreflang missing confirmation links report",
                context.getOutputFile(),
                context.getListener()
        );
        this.context = context;
    }

    /**
     * Write body writing heading then page data
     */
    @Override
    protected void writeBody(GridFileWriter gfw) {
        writeColumnHeadings(gfw);
        writeUrls(gfw);
    }

    /**
     * Write column headings
     */
    @SneakyThrows
    private void writeColumnHeadings(GridFileWriter gfw) {
        // Three columns, matching the row order in writeMissingRows.
        List headings = Arrays.asList(
                "URL Missing Confirmation Link",
                "URL Not Confirming Link",
                "Expected Link");
        gfw.writeColumnHeadings(headings);
    }

    /**
     * Find the list of missing hreflang links for the target page.
     */
    private List findMissingLinks(SpiderURL url) {
        return HreflangIssue.crossReference(url, context.getResults().getResultsStore()).getMissingConfirmationUrls();
    }


    /**
     * Write all missing confirmation rows for given page.
     *
     * @param missingUrls   urls that are missing confirmation links on page url
     * @param expectedLink  link that missing urls are missing
     */
    @SneakyThrows
    private void writeMissingRows(GridFileWriter gfw, String url, List missingUrls, String expectedLink) {
        // An empty list writes no rows for this page.
        Iterator iterator = missingUrls.iterator();
        while (iterator.hasNext()) {
            // Elements are cast to String, so the missing-links list must hold urls as strings.
            String missingUrl = (String) iterator.next();
            // The expected link is repeated on every row for the page.
            gfw.writeValueLine(Arrays.asList(url, missingUrl, expectedLink));
        }
    }

    /**
     * Format data for given page writing page dependent data
     */
    private void writeUrls(GridFileWriter gfw) {
        SpiderURLList urls = context.getResults().getUrlList(
                HreflangTab.tabName, HreflangTab.missingLabel);

        // Progress is sent before each page, as i + 1 of size. With no pages in the missing
        // filter, only the headings are written.
        for (int i = 0; i < urls.size(); i++) {
            StateStoreUpdateData update = new StateStoreUpdateData(description, i + 1, urls.size());
            context.getListener().onProgress(update);
            SpiderURL url = urls.getUrl(i);
            List missingLinks = findMissingLinks(url);
            // The target url from HreflangIssue is reported as the link that each listed url
            // should point back to.
            String destination = HreflangIssue.getHreflangTargetUrl(url);
            writeMissingRows(gfw, url.getUrl(), missingLinks, destination);
        }
    }

}
