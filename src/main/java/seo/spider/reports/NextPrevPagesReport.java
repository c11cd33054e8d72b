/*
 * Builds a one-list report of the pages that crawled pages name as their rel=next or rel=prev
 * targets, keeping only targets that did not succeed or have no inlinks. selectUrlLists calls
 * buildPagesList. That method first calls findNextPrevUrls to gather the target URL strings from
 * the "Next/Prev" list of the robots directive element. It then looks each string up in the
 * results store's urlMap and filters the matches. The boolean methods answer the ReportDefinition
 * queries: inlinks, internal and external links, next/prev and unlinked entries are included,
 * while images, CSS, JS, SWF, canonicals and hreflangs are not.
 */
package seo.spider.reports;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.display.ResponseCodeDisplayStrategy;
import seo.spider.results.ResultsManager;
import seo.spider.results.SpiderURLList;
import seo.spider.seoelements.RobotsDirectiveSeoElement;

/**
 * A report to describe the next and prev URIs discovered by the spider.
 * The report consists of all the URIs discovered that are not successful
 * or don't have any inlinks.
 */
public class NextPrevPagesReport implements ReportDefinition
{
    private static final Logger logger = LogManager.getLogger(NextPrevPagesReport.class);

    public NextPrevPagesReport()
    {
    }
    
    /**
     * Returns a raw list holding exactly one SpiderURLList, the filtered next/prev targets.
     */
    @Override
    public List selectUrlLists(ResultsManager resultsManager)
    {
        List selectedUrls = new ArrayList();
        selectedUrls.add(buildPagesList(resultsManager));
        return selectedUrls;
    }

    @Override
    public boolean isIncluded(String name)
    {
        // Accepts every name, so no entry is filtered out by name.
        return true;
    }

    @Override
    public boolean isInlinkReport()
    {
        return true;
    }

    @Override
    public boolean includeInternalLinks()
    {
        return true;
    }

    @Override
    public boolean includeExternalLinks()
    {
        return true;
    }

    @Override
    public boolean includeImages()
    {
        return false;
    }

    @Override
    public boolean includeCss()
    {
        return false;
    }

    @Override
    public boolean includeJs()
    {
        return false;
    }

    @Override
    public boolean includeSwf()
    {
        return false;
    }

    @Override
    public boolean includeCanonicals()
    {
        return false;
    }

    @Override
    public boolean includeNextPrev()
    {
        return true;
    }

    @Override
    public boolean includeUnlinked()
    {
        return true;
    }

    @Override
    public boolean includeHreflangs()
    {
        return false;
    }

    /**
     * A target string missing from urlMap is skipped. For example, if page A has rel=next B: B is
     * added when it returned 404; B is also added when it returned 200 but has no inlinks; B is
     * left out when it returned 200 and has inlinks.
     */
    private SpiderURLList buildPagesList(ResultsManager resultsManager)
    {
        Set urls = findNextPrevUrls(resultsManager);
        SpiderURLList urlList = new SpiderURLList(new ResponseCodeDisplayStrategy());
        for (Iterator it = urls.iterator(); it.hasNext();)
        {
            String urlString = (String)it.next();
            SpiderURL url = (SpiderURL)resultsManager.getResultsStore().urlMap.get(urlString);
            if (url != null && (!ResponseCodeUtils.isSuccess(url) || LinkReportWriter.hasNoInlinks(url)))
                urlList.addUrl(url);
        }
        return urlList;
    }

    /**
     * Gathers rel=next and rel=prev values from every URL in the Next/Prev list into a HashSet. A
     * page named by both neighbours therefore appears once, and discovery order is not kept.
     */
    private Set findNextPrevUrls(ResultsManager resultsManager)
    {
        logger.info("Finding all pages referenced as a rel=prev or rel=next");
        Set urls = new HashSet();
        SpiderURLList nextPrevPaged = resultsManager.getUrlList(RobotsDirectiveSeoElement.elementName, "Next/Prev");
        for (int ii = 0; ii < nextPrevPaged.size(); ii++)
        {
            SpiderURL url = nextPrevPaged.getUrl(ii);
            String next = url.getRelNext();
            // Null and empty values are skipped so that they never reach the urlMap lookup.
            if (next != null && !next.isEmpty())
                urls.add(next);
            
            String prev = url.getRelPrev();
            if (prev != null && !prev.isEmpty())
                urls.add(prev);
        }

        logger.info("Found " + urls.size() + " next/prev links");
        return urls;
    }
}
