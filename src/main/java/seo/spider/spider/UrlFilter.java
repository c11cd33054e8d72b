/*
 * Narrows a list of encoded URL strings in place through a fixed series of passes: allow rules,
 * inclusion scope, link scope, outside-site exclusion, length, path depth, query-parameter count
 * and, in RENDER mode only, tracker URLs. Each pass collects the URLs it keeps, then clears and
 * refills the caller's list. The list must therefore be modifiable, and it ends up holding, in
 * their original order, only the URLs that passed every check.
 */
package seo.spider.spider;

import java.util.ArrayList;
import java.util.List;

import seo.spider.config.CrawlerMode;
import seo.spider.config.SpiderConfig;
import seo.spider.normalize.UrlNormalizer;

public class UrlFilter {
    private final SiteUrlMatcher urlRules;
    private final SpiderConfig crawlConfig;

    public UrlFilter(SiteUrlMatcher urlRules,
                     SpiderConfig crawlConfig) {
        this.urlRules = urlRules;
        this.crawlConfig = crawlConfig;
    }

    public void applyFilters(List urls) {
        filterByRobots(urls);
        filterByScope(urls);
        filterByLinkScope(urls);
        filterExcluded(urls);
        filterByLength(urls);
        filterByPathDepth(urls);
        filterBySlashDepth(urls);
        if (crawlConfig.getCrawlConfig().getCrawlerMode() == CrawlerMode.RENDER) {
            filterByRenderExclusion(urls);
        }
    }

    /**
     * Runs only when unmatched URLs are not allowed; then a URL survives only if matchesEncodedUrl
     * accepts it.
     */
    private void filterByRobots(List urls) {
        if (!crawlConfig.getCrawlConfig().isAllowUnmatchedUrls()) {
            List remaining = new ArrayList();
            for (String url : (List<String>) urls) {
                boolean allowed = urlRules.matchesEncodedUrl(url);
                if (allowed) {
                    remaining.add(url);
                }
            }
            urls.clear();
            urls.addAll(remaining);
        }
    }

    /**
     * Always applied: keeps only URLs the config reports as included.
     */
    private void filterByScope(List urls) {
        List remaining = new ArrayList();
        for (String url : (List<String>) urls) {
            boolean allowed = crawlConfig.isIncluded(url);
            if (allowed) {
                remaining.add(url);
            }
        }
        urls.clear();
        urls.addAll(remaining);
    }

    /**
     * Always applied: keeps URLs for which isExternalOrAllowed is true.
     */
    private void filterByLinkScope(List urls) {
        List remaining = new ArrayList();
        for (String url : (List<String>) urls) {
            if (urlRules.isExternalOrAllowed(url)) {
                remaining.add(url);
            }
        }
        urls.clear();
        urls.addAll(remaining);
    }

    /**
     * Unless allowMatchedOutsideSite is set, drops URLs that match the encoded-URL rules but not
     * the site URL; URLs matching neither are kept.
     */
    private void filterExcluded(List urls) {
        if (!crawlConfig.getCrawlConfig().isAllowMatchedOutsideSite()) {
            List remaining = new ArrayList();
            for (String url : (List<String>) urls) {
                boolean denied = urlRules.matchesEncodedUrl(url) && !urlRules.matchesSiteUrl(url);
                if (!denied) {
                    remaining.add(url);
                }
            }
            urls.clear();
            urls.addAll(remaining);
        }
    }

    /**
     * Compares the string length and drops only strictly longer URLs: with a maximum of 20, a
     * 20-character URL stays and a 21-character one goes.
     */
    private void filterByLength(List urls) {
        if (crawlConfig.getCrawlConfig().isLimitUrlLength()) {
            int maxLength = crawlConfig.getCrawlConfig().getMaxUrlLength();
            List remaining = new ArrayList();
            for (String url : (List<String>) urls) {
                boolean tooLong = url.length() > maxLength;
                if (!tooLong) {
                    remaining.add(url);
                }
            }
            urls.clear();
            urls.addAll(remaining);
        }
    }

    /**
     * Drops a URL only when countPathSegments exceeds the maximum; an equal count is kept.
     */
    private void filterByPathDepth(List urls) {
        if (crawlConfig.getCrawlConfig().isLimitPathDepth()) {
            int maxDepth = crawlConfig.getCrawlConfig().getMaxPathDepth();
            List remaining = new ArrayList();
            for (String url : (List<String>) urls) {
                boolean tooDeep = UrlNormalizer.countPathSegments(url) > maxDepth;
                if (!tooDeep) {
                    remaining.add(url);
                }
            }
            urls.clear();
            urls.addAll(remaining);
        }
    }

    /**
     * Applies the query-parameter limit: with a maximum of 2, a URL that countQueryParams reports
     * as having three parameters is dropped.
     */
    private void filterBySlashDepth(List urls) {
        if (crawlConfig.getCrawlConfig().isLimitQueryParams()) {
            int maxSlashDepth = crawlConfig.getCrawlConfig().getMaxQueryParams();
            List remaining = new ArrayList();
            for (String url : (List<String>) urls) {
                boolean tooDeep = UrlNormalizer.countQueryParams(url) > maxSlashDepth;
                if (!tooDeep) {
                    remaining.add(url);
                }
            }
            urls.clear();
            urls.addAll(remaining);
        }
    }

    /**
     * Called only in RENDER mode; removes URLs that TrackerUrlFilter flags.
     */
    private void filterByRenderExclusion(List urls) {
        List remaining = new ArrayList();
        for (String url : (List<String>) urls) {
            boolean excluded = TrackerUrlFilter.isTrackerUrl(url);
            if (!excluded) {
                remaining.add(url);
            }
        }
        urls.clear();
        urls.addAll(remaining);
    }
}
