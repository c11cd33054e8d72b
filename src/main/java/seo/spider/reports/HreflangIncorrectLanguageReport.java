/*
 * Writes a grid report of hreflang confirmation links whose language differs from the language
 * expected for the page. writeUrls walks the pages under the hreflang tab's inconsistent-language
 * filter and reports progress per page. For each page it cross-references the page against the
 * results store to get its InconsistentLangHreflang entries and finds the expected language.
 * writeLanguageRows then writes one five-column row per entry, in heading order.
 */
package seo.spider.reports;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;
import seo.spider.seoelements.HreflangIssue;
import seo.spider.seoelements.HreflangTab;
import seo.spider.seoelements.InconsistentLangHreflang;
import seo.spider.spider.StateStoreUpdateData;

import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

/**
 *  Write inconsistent language hreflang confirmation links to a file.
 */

public class HreflangIncorrectLanguageReport extends AbstractReportWriter {

    /**
     * Supplies the results, output file and listener; it is only read after construction.
     */
    private final ReportRequestBase context;

    /**
     *  Constructor
     */
    public HreflangIncorrectLanguageReport(ReportRequestBase context) {
        super(
                "hreflang incorrect language confirmation links report",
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
        // These are five columns, matched one for one by each row in writeLanguageRows.
        List headings = Arrays.asList(
                "URL With Inconsistent Language Confirmation Link",
                "URL Target",
                "URL Confirming With Inconsistent Language",
                "Expected Language",
                "Actual Language");
        gfw.writeColumnHeadings(headings);
    }

    /**
     * Find the list of inconsistent language hreflang links for the target page.
     */
    private List findLanguageLinks(SpiderURL url) {
        // Cross-references the page against the whole results store and keeps only the
        // inconsistent-language confirmations.
        return HreflangIssue.crossReference(url, context.getResults().getResultsStore()).getInconsistentLanguageConfirmationUrls();
    }

    /**
     * Write inconsistent language record for each confirmation url
     */
    @SneakyThrows
    private void writeLanguageRows(GridFileWriter gfw, SpiderURL url, List missingUrls, String expectedLanguage) {
        // This is checked only when assertions are enabled with -ea; otherwise a null language
        // goes into the rows unchecked.
        assert expectedLanguage != null : "expectedLangauge cannot be null";

        // Computed once per page and repeated in every row for that page.
        String urlTarget = HreflangIssue.getHreflangTargetUrl(url);

        Iterator iterator = missingUrls.iterator();
        while (iterator.hasNext()) {
            // Elements are cast to InconsistentLangHreflang, so the list must hold only that type.
            InconsistentLangHreflang confirmation = (InconsistentLangHreflang) iterator.next();
            // Per row, the page and target stay fixed, the confirming url is the hreflang's
            // encoded destination, and the actual language comes from the entry.
            gfw.writeValueLine(Arrays.asList(
                    url.getUrl(),
                    urlTarget,
                    confirmation.getHreflang().getEncodedDestination(),
                    expectedLanguage,
                    confirmation.getInconsistentLanguage()));
        }
    }

    /**
     * Format data for given page writing page dependent data
     */
    private void writeUrls(GridFileWriter gfw) {
        SpiderURLList urls = context.getResults().getUrlList(
                HreflangTab.tabName, HreflangTab.inconsistentLanguageLabel);

        for (int i = 0; i < urls.size(); i++) {
            // Progress counts from 1, so for 4 pages the updates read 1/4 to 4/4, each sent before
            // that page's rows. An empty list sends none and leaves only the headings.
            StateStoreUpdateData update = new StateStoreUpdateData(description, i + 1, urls.size());
            context.getListener().onProgress(update);
            SpiderURL confirmingPage = urls.getUrl(i);
            List incorrectLanguageLinks = findLanguageLinks(confirmingPage);
            String expectedLanguage = HreflangIssue.findTargetLanguage(confirmingPage);
            writeLanguageRows(
                    gfw,confirmingPage,incorrectLanguageLinks, expectedLanguage);
        }
    }
}
