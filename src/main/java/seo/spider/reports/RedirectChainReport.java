/*
 * Writes a redirect chain report to a grid file: one heading row, then rows built by following
 * each URL's redirect target through the results store's urlMap. When crawlMode is 1, it reads the
 * overview's redirection tab and writes only chains with more than one redirect, once for each
 * inbound link, with a Source column first. Any other mode reads the All tab and writes the chains
 * of level-0 URLs without a source. writeBody writes the headings before the chains. writeChains
 * reports progress to the context's listener before each URL.
 */
package seo.spider.reports;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.CSSLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;
import seo.spider.seoelements.AllCrawledUriOverview;
import seo.spider.spider.StateStoreUpdateData;

import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

public class RedirectChainReport
    extends AbstractReportWriter
{
    private static final Logger logger = LogManager.getLogger(RedirectChainReport.class.getName());

    private final ReportRequestBase context;
    private final int crawlMode;

    /**
     * The mode name appears in both the report title and the progress description; the output file
     * and the listener come from the context.
     */
    public RedirectChainReport(ReportRequestBase context, int crawlMode)
    {
        super("Redirect Chain Report (" + modeName(crawlMode) + ")",
                context.getOutputFile(),
                context.getListener(),
                "Writing redirect chain report to " + context.getOutputFile().getName() + ", in " + modeName(crawlMode));
        this.context = context;
        this.crawlMode = crawlMode;
    }

    @Override
    protected void writeBody(GridFileWriter writer)
    {
        writeHeadings(writer);
        writeChains(writer);
    }

    private static String modeName(int crawlMode)
    {
        // Only the value 1 means crawl mode; every other value is reported as list mode.
        return crawlMode == 1 ? "Crawl Mode" : "List Mode";
    }

    @SneakyThrows
    private void writeHeadings(GridFileWriter writer)
    {
        // The order here must match the rows from buildRedirectChain: optional Source, then
        // Address, Number of Redirects and Redirect Loop, then four columns per URL in the chain.
        List headings = new LinkedList();
        if (this.crawlMode == 1)
            headings.add("Source");
        headings.add("Address");
        headings.add("Number of Redirects");
        headings.add("Redirect Loop");

        // Ten groups of four cover the starting URL plus nine further hops; rows for longer chains
        // carry more values than there are headings.
        for (int i = 1; i <= 10; i++)
        {
            headings.add("Content " + i);
            headings.add("Status Code " + i);
            headings.add("Status " + i);
            headings.add("Redirect URI " + i);
        }

        writer.writeColumnHeadings(headings);
    }

    /**
     * Follows getRedirect lookups in urlMap until a lookup yields null or a display URL repeats.
     * The count includes the start if it is a redirect. For A→B→C(200) the count is 2 and loop is
     * false, with groups for A, B and C. For A→B→A the count is 3, loop is true, and "Loop
     * Detected" follows B's group.
     */
    private RedirectChain buildRedirectChain(SpiderURL address)
    {
        Set visited = new HashSet();
        visited.add(address.getDisplayUrl());

        SpiderURL nextUrl = (SpiderURL) this.context.getResults().getResultsStore().urlMap.get(address.getRedirect());
        List nextUrls = new LinkedList();
        int numRedirects = ResponseCodeUtils.isRedirectUrl(address) ? 1 : 0;
        logger.debug("url: " + address + ", numRedirects: " + numRedirects + ", nextUrl: " + nextUrl);

        boolean loop = false;
        while (nextUrl != null)
        {
            if (ResponseCodeUtils.isRedirectUrl(nextUrl))
                numRedirects++;
            // Set.add returns false for a display URL already seen, and the break guarantees the
            // walk ends on cycles.
            if (!visited.add(nextUrl.getDisplayUrl()))
            {
                loop = true;
                nextUrls.add("Loop Detected");
                break;
            }
            nextUrls.add(nextUrl.getContentType());
            nextUrls.add(Integer.toString(nextUrl.getResponseCode()));
            nextUrls.add(nextUrl.getResponseMessage());
            nextUrls.add(nextUrl.getDisplayRedirect());
            nextUrl = (SpiderURL) this.context.getResults().getResultsStore().urlMap.get(nextUrl.getRedirect());
            logger.debug("nextUrl: " + nextUrl);
        }

        // The row starts with the address, the count and the loop flag, then the starting URL's
        // own four columns, then the collected hops.
        List redirects = new LinkedList();
        redirects.add(address.getDisplayUrl());
        redirects.add(Integer.toString(numRedirects));
        redirects.add(Boolean.toString(loop));
        redirects.add(address.getContentType());
        redirects.add(Integer.toString(address.getResponseCode()));
        redirects.add(address.getResponseMessage());
        redirects.add(address.getDisplayRedirect());
        redirects.addAll(nextUrls);
        return new RedirectChain(numRedirects, redirects);
    }

    @SneakyThrows
    private void writeRow(GridFileWriter writer, String source, List redirects)
    {
        List line = new ArrayList();
        line.add(source);
        line.addAll(redirects);
        writer.writeValueLine(line);
    }

    /**
     * Writes one row per inbound CSS, image, JS, SWF and hyperlink to url, each tagged with that
     * link's display source. If there are none, one row with an empty source is written so that
     * the chain still appears.
     */
    private void writeLinkRows(GridFileWriter writer, SpiderURL url, List redirects)
    {
        boolean writeEmpty = true;
        for (CSSLink link : url.getResultsCssLinks())
        {
            writeRow(writer, link.getDisplaySource(), redirects);
            writeEmpty = false;
        }

        for (Image image : url.getResultsImageLinks())
        {
            writeRow(writer, image.getDisplaySource(), redirects);
            writeEmpty = false;
        }

        for (JSLink link : url.getResultsJsLinks())
        {
            writeRow(writer, link.getDisplaySource(), redirects);
            writeEmpty = false;
        }

        for (SWFLink link : url.getResultsSwfLinks())
        {
            writeRow(writer, link.getDisplaySource(), redirects);
            writeEmpty = false;
        }

        for (HyperLink link : url.getResultsList())
        {
            writeRow(writer, link.getDisplaySource(), redirects);
            writeEmpty = false;
        }

        if (writeEmpty)
            writeRow(writer, "", redirects);
    }

    /**
     * Chains with a count of 0 or 1 are dropped; at least two redirects are needed.
     */
    private void writeChain(GridFileWriter writer, SpiderURL spiderURL, RedirectChain redirectChain)
    {
        if (redirectChain.getRedirectCount() > 1)
        {
            //if there is more than one redirect in the chain, then source page and redirect chain are written out
            writeLinkRows(writer, spiderURL, redirectChain.getRedirects());

        }
    }

    /**
     * Only URLs at level 0 are written, and there is no source value, matching the list-mode
     * headings that lack Source.
     */
    @SneakyThrows
    private void writeSingleChain(GridFileWriter writer, SpiderURL spiderURL, RedirectChain redirectChain)
    {
        if (spiderURL.getLevel() == 0)
            writer.writeValueLine(redirectChain.getRedirects());
    }

    /**
     * Crawl mode reads the redirection tab, other modes read the All tab; progress is reported as
     * i+1 of size before each URL is processed.
     */
    private void writeChains(GridFileWriter writer)
    {
        String requiredTab = this.crawlMode == 1 ? AllCrawledUriOverview.REDIRECTION_LABEL : AllCrawledUriOverview.ALL_LABEL;
        SpiderURLList urlList = this.context.getResults().getUrlList(AllCrawledUriOverview.OVERVIEW_LABEL, requiredTab);
        for (int i = 0; i < urlList.size(); i++)
        {
            StateStoreUpdateData progress = new StateStoreUpdateData(this.description, i + 1, urlList.size());
            this.context.getListener().onProgress(progress);

            SpiderURL urlEntry = urlList.getUrl(i);
            RedirectChain redirectChain = buildRedirectChain(urlEntry);
            logger.debug("Redirect chain for " + urlEntry + " " + redirectChain);

            if (this.crawlMode == 1)
                writeChain(writer, urlEntry, redirectChain);
            else
                writeSingleChain(writer, urlEntry, redirectChain);
        }
    }
}
