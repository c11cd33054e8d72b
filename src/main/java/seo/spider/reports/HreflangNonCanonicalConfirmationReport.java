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
 *  Write invalid hreflang confirmation links to a file because they are to non-canonicalised
 *  urls.
 */
public class HreflangNonCanonicalConfirmationReport extends AbstractReportWriter {

    // Report request data
    private final ReportRequestBase context;

    public HreflangNonCanonicalConfirmationReport(ReportRequestBase context) {
        super(
                "hreflang non canonical confirmation links report",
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
        // Three columns. writeNonCanonicalRows writes page, link and canonical in this order, even
        // though it takes canonical before the list.
        List headings = Arrays.asList(
                "URL",
                "Non Canonical Confirmation Link URL",
                "Canonical");
        gfw.writeColumnHeadings(headings);
    }

    /**
     * Find the list of non canonical hreflang links for the target page.
     */
    private List findNonCanonicalLinks(SpiderURL url) {
        return HreflangIssue.crossReference(url, context.getResults().getResultsStore()).getNonCanonicalConfirmationUrls();
    }

    /**
     * Write non canonical confirmation record for each non canonical url
     */
    @SneakyThrows
    private void writeNonCanonicalRows(GridFileWriter gfw, String pageUrl, String canonical, List nonCanonicalUrls) {
        // An empty list writes no rows for this page.
        Iterator iterator = nonCanonicalUrls.iterator();
        while (iterator.hasNext()) {
            // Elements are cast to String, so the list must hold urls as strings.
            String missingUrl = (String) iterator.next();
            gfw.writeValueLine(Arrays.asList(pageUrl, missingUrl, canonical));
        }
    }

    /**
     * Format data for given page writing page dependent data
     */
    private void writeUrls(GridFileWriter gfw) {
        SpiderURLList urls = context.getResults().getUrlList(
                HreflangTab.tabName, HreflangTab.nonCanonicalLabel);

        // Progress is sent before each page, as i + 1 of size. With no pages in the non-canonical
        // filter, only the headings are written.
        for (int i = 0; i < urls.size(); i++) {
            StateStoreUpdateData update = new StateStoreUpdateData(description, i + 1, urls.size());
            context.getListener().onProgress(update);
            SpiderURL url = urls.getUrl(i);
            List nonCanonicalLinks = findNonCanonicalLinks(url);
            // The target url from HreflangIssue fills the Canonical column on every row for this
            // page.
            String canonical = HreflangIssue.getHreflangTargetUrl(url);
            writeNonCanonicalRows(
                    gfw, url.getUrl(), canonical, nonCanonicalLinks);
        }
    }
}
