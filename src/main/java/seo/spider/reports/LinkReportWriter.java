/*
 * Writes a link report for one request into a grid file, with one row per link from each selected
 * crawled URL: hyperlinks, images, stylesheets, scripts, SWF files, canonicals, rel next/prev and
 * hreflang links. The constructor picks a ReportDefinition from the request's report type. That
 * definition chooses which URL lists to read, whether rows describe links into or out of each URL,
 * which link kinds and destinations to include, and whether an Unlinked column exists. writeReport
 * writes the title, header, rows and flush in that order, and reports progress and then completion
 * or failure to the request's listener.
 */
package seo.spider.reports;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.CanonicalLink;
import seo.spider.data.CSSLink;
import seo.spider.data.Hreflang;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.RelNextLink;
import seo.spider.data.RelPrevLink;
import seo.spider.data.SpiderURL;
import seo.spider.data.SWFLink;
import seo.spider.results.SpiderURLList;
import seo.spider.seoelements.AllCrawledUriOverview;
import seo.spider.spider.StateStoreUpdateData;

import uk.co.mivotor.utils.gridfilewriter.FileWriterFactory;
import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

public class LinkReportWriter implements Runnable {
    private static final Logger logger = LogManager.getLogger(LinkReportWriter.class.getName());

    private LinkReportRequestData request;
    /**
     * Progress message sent at the start and with every row's progress update, built once from the
     * type's display name and the output file name.
     */
    private final String title;
    /**
     * Chosen once in the constructor; it is null when the report type has no case in
     * createReportHandler.
     */
    private ReportDefinition reportConfig;

    public LinkReportWriter(LinkReportRequestData request) {
        this.request = request;
        this.title = "Writing " + request.getType().getDisplayName() + " to " + request.getOutputFile().getName();
        // Must run after request is assigned, because createReportHandler reads this.request.
        this.reportConfig = createReportHandler();
    }

    @Override
    public void run() {
        // Runs the whole report on the calling thread; exceptions are caught inside writeReport
        // rather than thrown from run.
        writeReport();
    }

    public void writeReport() {
        try {
            GridFileWriter writer = FileWriterFactory.createGridFileWriter(request.getOutputFile().getAbsolutePath(), request.getType().getDisplayName());

            StateStoreUpdateData updateData = new StateStoreUpdateData(this.title);
            request.getListener().onProgress(updateData);

            writer.writeTitle(request.getType().getDisplayName());
            // The header is written before any rows so its nine columns, or ten with Unlinked, sit
            // above the cells each row writer appends in the same order.
            writeHeader(writer);
            writeAllRows(writer);

            request.getListener().onProgress(new StateStoreUpdateData("Flushing output"));
            writer.flush();
            request.getListener().onFinished();

            logger.info("Completed writing write report " + request.getType().getDisplayName());

        } catch (Exception ex) {
            logger.warn("Failed to write report " + ex.toString(), ex);
            // On failure the listener receives onReportWritten with the exception text as the
            // name, and the flush and onFinished calls above are skipped.
            request.getListener().onReportWritten(new ReportName(ex.toString()));
        }
    }

    /**
     * Sums the sizes of all selected lists to give the progress total; for lists of 3 and 5 URLs
     * it returns 8.
     */
    private static int countUrls(List<SpiderURLList> ulrListList) {
        int result = 0;
        for (SpiderURLList urlList : ulrListList) {
            result += urlList.size();
        }
        return result;
    }

    private void writeAllRows(GridFileWriter writer) {
        // A URL that appears in two of the selected lists is visited once per list, so its rows
        // are written twice.
        List<SpiderURLList> list = reportConfig.selectUrlLists(request.getResults());
        int numResults = countUrls(list);
        int counter = 0;
        for (SpiderURLList urlList : list) {
            for (int row = 0; row < urlList.size(); row++) {

                // counter is pre-incremented so updates run from 1 to numResults; with lists of 3
                // and 5 URLs the last update reports 8 of 8.
                StateStoreUpdateData updateData = new StateStoreUpdateData(this.title, ++counter, numResults);
                request.getListener().onProgress(updateData);
                SpiderURL url = urlList.getUrl(row);

                // Inlink reports describe links pointing at each URL; otherwise rows describe
                // links found on it.
                if (reportConfig.isInlinkReport()) {
                    writeInlinkDetails(writer, url);
                } else {
                    writeOutlinkDetails(writer, url);
                }
            }
        }
    }

    /**
     * Writes rows for every enabled kind of link pointing to url, each read from the url's results
     * lists; external links have no inlink rows. Canonical, rel next/prev and hreflang rows carry
     * the Unlinked flag when url has no inbound hyperlinks, images, CSS, JS or SWF references.
     */
    private void writeInlinkDetails(GridFileWriter writer, SpiderURL url) {
        if (reportConfig.includeInternalLinks()) {
            this.writeHyperlinks(writer, url.getResultsList());
        }

        if (reportConfig.includeImages()) {
            writeImages(writer, url.getResultsImageLinks());
        }

        if (reportConfig.includeCss()) {
            writeCssLinks(writer, url.getResultsCssLinks());
        }
        if (reportConfig.includeJs()) {
            writeJsLinks(writer, url.getResultsJsLinks());
        }
        if (reportConfig.includeSwf()) {
            writeSwfLinks(writer, url.getResultsSwfLinks());
        }

        if (reportConfig.includeCanonicals()) {
            writeCanonicals(writer, url.getResultsCanonicalLinks(), hasNoInlinks(url));
        }
        if (reportConfig.includeNextPrev()) {
            // Next and prev links are optional single values, so at most one row of each is
            // written.
            if (url.getResultsRelNextLink().isPresent()) {
                writeNextLink(writer, url.getResultsRelNextLink().get(), hasNoInlinks(url));
            }
            if (url.getResultsRelPrevLink().isPresent()) {
                writePrevLink(writer, url.getResultsRelPrevLink().get(), hasNoInlinks(url));
            }
        }
        if (reportConfig.includeHreflangs()) {
            writeHreflangs(writer, url.getResultsHreflangLinks(), hasNoInlinks(url));
        }
    }

    /**
     * Writes rows for links found on url, with internal and external hyperlinks switched
     * separately. Rel next/prev and hreflang rows are not written in this mode, and canonical rows
     * never carry the Unlinked flag.
     */
    private void writeOutlinkDetails(GridFileWriter writer, SpiderURL url) {
        if (reportConfig.includeInternalLinks()) {
            writeHyperlinks(writer, url.getInternalOutboundHyperLinks());
        }
        if (reportConfig.includeExternalLinks()) {
            writeHyperlinks(writer, url.getExternalOutboundHyperLinks());
        }
        if (reportConfig.includeImages()) {
            writeImages(writer, url.getImages());
        }
        if (reportConfig.includeCss()) {
            writeCssLinks(writer, url.getCssLinks());
        }
        if (reportConfig.includeJs()) {
            writeJsLinks(writer, url.getJsLinks());
        }
        if (reportConfig.includeSwf()) {
            writeSwfLinks(writer, url.getSwfLinks());
        }
        if (reportConfig.includeCanonicals()) {
            writeCanonicals(writer, url.getCanonicalLinks(), false);
        }
    }

    @SneakyThrows
    private void writeHeader(GridFileWriter writer) {
        List<String> values = new LinkedList<String>();
        values.add("Type");
        values.add("Source");
        values.add("Destination");
        values.add("Size (Bytes)");
        values.add("Alt Text");
        values.add("Anchor");
        values.add( "Status Code");
        values.add("Status");
        values.add("Follow");
        if (reportConfig.includeUnlinked()) {
            values.add("Unlinked");
        }
        writer.writeColumnHeadings(values);
    }

    /**
     * Appends the Status Code and Status cells for a destination looked up by the given string in
     * the results store's URL map; a destination absent from the map gets two empty cells, so the
     * cell count stays the same either way.
     */
    private void addUrlDetails(String url, List<String> values) {
        SpiderURL dest = (SpiderURL) request.getResults().getResultsStore().urlMap.get(url);
        if (dest == null) {
            values.add("");
            values.add("");

        } else {
            values.add(Integer.toString(dest.getResponseCode()));
            values.add(dest.getResponseMessage());
        }
    }

    /**
     * Writes one HREF row per hyperlink whose display destination the definition includes; each
     * element must be a HyperLink or the cast throws. Size and status are looked up with the raw
     * destination, while the filter and the shown value use the display form. These rows fill all
     * nine fixed columns, Follow included, and never add an Unlinked cell.
     */
    @SneakyThrows
    private void writeHyperlinks(GridFileWriter writer,  List linksList) {
        for (Object anObject : linksList) {
            HyperLink link = (HyperLink) anObject;

            if (reportConfig.isIncluded(link.getDisplayDestination())) {

                List<String> values = new LinkedList<String>();
                values.add("HREF");
                values.add(link.getDisplaySource());
                values.add(link.getDisplayDestination());
                values.add(getSizeAsString(link.getDestination()));
                values.add(link.getAltText());
                values.add(link.getLinkText());
                this.addUrlDetails(link.getDestination(), values);
                values.add(link.isFollow() ? "true" : "false");
                writer.writeValueLine(values);
            }
        }
    }

    /**
     * Image rows match hyperlink rows but leave Anchor empty and stop after Status, giving eight
     * cells and no Follow value.
     */
    @SneakyThrows
    private void writeImages(GridFileWriter writer,  List imagesList) {
        for (Object anObject : imagesList) {
            Image image = (Image) anObject;

            if (reportConfig.isIncluded(image.getDisplayDestination())) {
                List<String> values = new LinkedList<String>();
                values.add("IMG");
                values.add(image.getDisplaySource());
                values.add(image.getDisplayDestination());
                values.add(getSizeAsString(image.getDestination()));
                values.add(image.getAltText());
                values.add("");
                this.addUrlDetails(image.getDestination(), values);

                writer.writeValueLine(values);
            }
        }
    }

    /**
     * CSS rows leave Alt Text and Anchor empty and, like image rows, end after the Status cell.
     */
    @SneakyThrows
    private void writeCssLinks(GridFileWriter writer,  List linksList) {
        for (Object anObject : linksList) {
            CSSLink link = (CSSLink) anObject;

            if (reportConfig.isIncluded(link.getDisplayDestination())) {
                List<String> values = new LinkedList<String>();
                values.add("CSS");
                values.add(link.getDisplaySource());
                values.add(link.getDisplayDestination());
                values.add(getSizeAsString(link.getDestination()));
                values.add("");
                values.add("");
                this.addUrlDetails(link.getDestination(), values);
                writer.writeValueLine(values);
            }
        }
    }

    /**
     * Same layout as CSS rows with type JS; elements must be JSLink.
     */
    @SneakyThrows
    private void writeJsLinks(GridFileWriter writer, List linksList) {
        for (Object anObject : linksList) {
            JSLink link = (JSLink) anObject;

            if (reportConfig.isIncluded(link.getDisplayDestination())) {
                List<String> values = new LinkedList<String>();
                values.add("JS");
                values.add(link.getDisplaySource());
                values.add(link.getDisplayDestination());
                values.add(getSizeAsString(link.getDestination()));
                values.add("");
                values.add("");
                this.addUrlDetails(link.getDestination(), values);
                writer.writeValueLine(values);
            }
        }
    }

    /**
     * Same layout as CSS rows with type SWF; elements must be SWFLink.
     */
    @SneakyThrows
    private void writeSwfLinks(GridFileWriter writer, List linksList) {
        for (Object anObject : linksList) {
            SWFLink link = (SWFLink) anObject;

            if (reportConfig.isIncluded(link.getDisplayDestination())) {
                List<String> values = new LinkedList<String>();
                values.add("SWF");
                values.add(link.getDisplaySource());
                values.add(link.getDisplayDestination());
                values.add(getSizeAsString(link.getDestination()));
                values.add("");
                values.add("");
                this.addUrlDetails(link.getDestination(), values);
                writer.writeValueLine(values);
            }
        }
    }

    /**
     * Canonical rows use the encoded destination for the size and status lookups and write an
     * empty Follow cell. A true Unlinked cell is added only when isUnLinked; otherwise the row
     * ends after Follow.
     */
    @SneakyThrows
    private void writeCanonicals(GridFileWriter writer,  List linksList, boolean isUnLinked) {
        for (Object anObject : linksList) {
            CanonicalLink link = (CanonicalLink) anObject;

            if (reportConfig.isIncluded(link.getDisplayDestination())) {
                List<String> values = new LinkedList<String>();
                values.add("CANONICAL");
                values.add(link.getDisplaySource());
                values.add(link.getDisplayDestination());
                values.add(getSizeAsString(link.getEncodedDestination()));
                values.add("");
                values.add("");
                this.addUrlDetails(link.getEncodedDestination(), values);
                // The empty Follow cell keeps the optional Unlinked value in the tenth column
                // under its heading.
                values.add("");

                if (isUnLinked) { values.add("true"); }
                writer.writeValueLine(values);
            }
        }
    }

    /**
     * Writes a single NEXT row in the canonical row layout; unlike the list writers it applies no
     * isIncluded filter.
     */
    @SneakyThrows
    private void writeNextLink(GridFileWriter writer, RelNextLink link, boolean isUnLinked) {
        List<String> values = new ArrayList<String>();
        values.add("NEXT");
        values.add(link.getDisplaySource());
        values.add(link.getDisplayDestination());
        values.add(getSizeAsString(link.getEncodedDestination()));
        values.add("");
        values.add("");
        this.addUrlDetails(link.getEncodedDestination(), values);
        values.add("");

        if (isUnLinked) { values.add("true"); }
        writer.writeValueLine(values);
    }

    /**
     * Counterpart of writeNextLink, labelled PREV.
     */
    @SneakyThrows
    private void writePrevLink(GridFileWriter writer, RelPrevLink link, boolean isUnLinked) {
        List<String> values = new ArrayList<String>();
        values.add("PREV");
        values.add(link.getDisplaySource());
        values.add(link.getDisplayDestination());
        values.add(getSizeAsString(link.getEncodedDestination()));
        values.add("");
        values.add("");
        this.addUrlDetails(link.getEncodedDestination(), values);
        values.add("");
        if (isUnLinked) { values.add("true"); }
        writer.writeValueLine(values);
    }

    /**
     * Writes one HREFLANG row per entry in the canonical row layout; every entry is written
     * because no isIncluded check is applied here.
     */
    @SneakyThrows
    private void writeHreflangs(GridFileWriter writer, List hreflangList, boolean isUnLinked) {
        for (Object anObject : hreflangList) {
            Hreflang link = (Hreflang) anObject;
            List<String> values = new ArrayList<String>();
            values.add("HREFLANG");
            values.add(link.getDisplaySource());
            values.add(link.getDisplayDestination());
            values.add(getSizeAsString(link.getEncodedDestination()));
            values.add("");
            values.add("");
            this.addUrlDetails(link.getEncodedDestination(), values);
            values.add("");
            if (isUnLinked) { values.add("true"); }
            writer.writeValueLine(values);
        }
    }

    /**
     * Maps the report type to its definition. Filter inlinks builds an EnabledReport from the
     * request's primary and secondary parameters, Images builds one for Images and All, and all
     * outlinks builds a DisabledReport on the overview labels. The error, anchor text and insecure
     * content types have their own definitions. An unlisted type logs a warning and returns null,
     * so the first use of reportConfig, in writeHeader, throws and writeReport's catch reports it.
     */
    private ReportDefinition createReportHandler() {
        ReportDefinition reportHandler = null;
        LinkReportRequest request2 = this.request.getType();
        LinkReportRequestData.ReportType type = request2.getReportType();
        switch (type) {
            case SEO_ELEMENT_FILTER_INLINKS :
                reportHandler = new EnabledReport(request2.getPrimaryParam(), request2.getSecondaryParam());
                break;
            case ALL_OUT_LINKS :
                reportHandler = new DisabledReport(AllCrawledUriOverview.OVERVIEW_LABEL, AllCrawledUriOverview.ALL_LABEL);
                break;
            case IMAGES :
                reportHandler = new EnabledReport("Images", "All");
                break;
            case CANONICAL_ERRORS :
                reportHandler = new CanonicalUrlsReport();
                break;
            case REL_NEXT_PREV_ERRORS:
                reportHandler = new NextPrevPagesReport();
                break;
            case ANCHOR_TEXT:
                reportHandler = new AnchorTextReport();
                break;
            case INSECURE_CONTENT:
                reportHandler = new InsecureContentSelector();
                break;
            case HFREF_LANG_ERRORS:
                reportHandler = new HreflangPageSelector();
                break;
            default:
                logger.warn("Unknown link report type " + this.request.getType().getDisplayName());
                break;
        }
        return reportHandler;
    }

    /**
     * Returns the destination's page size as text, or an empty string when the URL is not in the
     * results store's map.
     */
    private String getSizeAsString(String url) {
        SpiderURL dest = (SpiderURL) request.getResults().getResultsStore().urlMap.get(url);
        return (dest != null) ? Integer.toString(dest.getPageSize()) : "";
    }

    /**
     * True only when all five inbound lists are empty. Canonical, rel and hreflang references are
     * not checked, so a URL reached only through a canonical still returns true.
     */
    static boolean hasNoInlinks(SpiderURL url) {
        return
            url.getResultsList().isEmpty() &&
            url.getResultsImageLinks().isEmpty() &&
            url.getResultsCssLinks().isEmpty() &&
            url.getResultsJsLinks().isEmpty() &&
            url.getResultsSwfLinks().isEmpty()
        ;
    }
}
