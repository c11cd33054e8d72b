/*
 * Defines a report over hreflang target pages that are not successful or have no inlinks.
 * findHreflangPages gathers into a set the encoded destination of every unique hreflang on the
 * pages in the hreflang tab's all filter. buildUrlList keeps each destination whose record is in
 * the results store and that either fails the success check or has no inlinks. The flag methods
 * declare an inlink report over internal and external links, hreflangs and unlinked pages, with no
 * CSS, JS, SWF, canonical, image or next/prev links.
 */
package seo.spider.reports;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.Hreflang;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.display.ResponseCodeDisplayStrategy;
import seo.spider.results.ResultsManager;
import seo.spider.results.SpiderURLList;
import seo.spider.seoelements.HreflangTab;

public class HreflangPageSelector implements ReportDefinition {

    private static final Logger logger = LogManager.getLogger(HreflangPageSelector.class);

    /**
     * Include all pages, regardless of status
     */
    @Override
    public boolean isIncluded(String typeDescription) {
        return true;
    }

    @Override
    public boolean includeExternalLinks() {
        return true;
    }

    @Override
    public boolean includeInternalLinks() {
        return true;
    }

    @Override
    public boolean isInlinkReport() {
        return true;
    }

    @Override
    public boolean includeCss() {
        return false;
    }

    @Override
    public boolean includeJs() {
        return false;
    }

    @Override
    public boolean includeSwf() {
        return false;
    }

    @Override
    public boolean includeCanonicals() {
        return false;
    }

    @Override
    public boolean includeImages() {
        return false;
    }

    @Override
    public boolean includeHreflangs() {
        return true;
    }

    @Override
    public boolean includeNextPrev() {
        return false;
    }

    @Override
    public boolean includeUnlinked() {
        return true;
    }

    /**
     * Build lists for each type
     */
    @Override
    public List selectUrlLists(ResultsManager results) {
        // Always returns a single list, wrapped in a fixed-size Arrays.asList.
        return Arrays.asList(buildUrlList(results));
    }

    /**
     * Build list of hreflang target pages that are not successful or have no inlinks.
     */
    private SpiderURLList buildUrlList(ResultsManager results) {
        // The set is a HashSet, so pages join the list in no defined order.
        Set destinationsPages = findHreflangPages(results);
        SpiderURLList urlList = new SpiderURLList(new ResponseCodeDisplayStrategy());
        Iterator pages = destinationsPages.iterator();
        while (pages.hasNext()) {
            String url = (String) pages.next();
            // Destinations never stored in urlMap are dropped, so an hreflang pointing to an
            // uncrawled url does not appear.
            SpiderURL spiderUrl = (SpiderURL) results.getResultsStore().urlMap.get(url);
            // A target that fails isSuccess is kept whatever its inlinks; one that passes is kept
            // only if hasNoInlinks holds.
            if (spiderUrl != null && (!ResponseCodeUtils.isSuccess(spiderUrl) || LinkReportWriter.hasNoInlinks(spiderUrl))) {
                urlList.addUrl(spiderUrl);
            }
        }
        return urlList;
    }

    /**
     * Return set (no duplicates) of all encoded hreflang destinations found.
     */
    private Set findHreflangPages(ResultsManager results) {
        logger.info("Finding all pages referened as hfreflang");
        Set hreflangPages = new HashSet();
        SpiderURLList urlList = results.getUrlList(HreflangTab.tabName, HreflangTab.allLabel);
        for (int i = 0; i < urlList.size(); i++) {
            SpiderURL url = urlList.getUrl(i);
            // getHreflangUnique is used and destinations go into a set, so a target named by many
            // pages, or many times, appears once.
            Iterator confirmations = url.getHreflangUnique().iterator();
            while (confirmations.hasNext()) {
                Hreflang hreflang = (Hreflang) confirmations.next();
                String destination = hreflang.getEncodedDestination();
                hreflangPages.add(destination);
            }
        }
        logger.info("Found " + hreflangPages.size() + " hfreflang pages");
        return hreflangPages;
    }

}
