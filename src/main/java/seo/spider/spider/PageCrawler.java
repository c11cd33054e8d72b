/*
 * Crawls one SpiderURL as a Runnable and reports the outcome to a PageResultListener. run loads
 * the page with UrlFetcher, or with a browser renderer when the crawler is in render mode and the
 * page is internal. It then runs custom extraction, applies the string-pool transform and gathers
 * the links to follow according to the crawl config. For internal pages, it also splits out loaded
 * resources that should themselves be rendered. A page at the redirect limit is marked failed
 * instead of loaded, and onPageCrawled is called once at the end of every run.
 */
package seo.spider.spider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.CrawlerMode;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCustomExtractionConfig;
import seo.spider.data.CSSLink;
import seo.spider.data.CanonicalLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.MetaRefresh;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderURL;
import seo.spider.extraction.CustomExtractionInfo;
import seo.spider.extraction.ExtractionRunner;
import seo.spider.intern.StringPool;
import seo.spider.results.ScreenshotStore;
import seo.spider.robots.QueryHandler;
import seo.spider.robots.RobotTestResult;
import seo.spider.spider.render.BrowserRenderer;
import seo.spider.spider.render.RenderResult;

public class PageCrawler implements Runnable {

    private final static Logger LOG = LogManager.getLogger(PageCrawler.class.getName());
    private final SiteUrlMatcher matcher;
    private final SpiderURL page;
    private final SpiderConfig config;
    private final StringPool stringPool;
    private final ScreenshotStore screenshots;
    /**
     * The crawl graph taken from the state data, passed only to the browser renderer.
     */
    private final QueryHandler queryHandler;
    private final PageResultListener listener;
    private final ResultListener resultListener;

    /**
     * Takes config, string pool, screenshot store and graph from the shared state data. The page
     * is marked internal here, once, using the site regex that ignores the start folder, so every
     * later decision in run sees the same flag.
     */
    public PageCrawler(SiteUrlMatcher matcher,
                       SpiderStateData data,
                       SpiderURL page,
                       PageResultListener listener,
                       ResultListener resultListener) {
        this.matcher = matcher;
        this.config = data.getStartData().getConfig();
        this.stringPool = data.getStartData().getUrlPool();
        this.screenshots = data.getStartData().getResults().getScreenshots();
        this.queryHandler = data.getGraph();
        this.page = page;
        this.listener = listener;
        this.resultListener = resultListener;

        // initialize internal flag for making decision on crawling page later
        page.setInternal(matcher.matchesEncodedUrl(page.getUrl()));
    }

    @Override
    public void run() {
        // Stays EMPTY on the plain-fetch path, so the later getUrls and getBody calls read from
        // the empty result instead of null.
        RenderResult renderResult = RenderResult.EMPTY;
        List resourcesToRender = new ArrayList();
        LinkedList links = new LinkedList();

        // Example: with a maximum of 5 redirects, a page reached after 4 hops is crawled, while
        // one reached after 5 is not loaded and is reported as 404 "Too Many Redirects" with no
        // links.
        if (page.getRedirectCount() < config.getCrawlConfig().getMaxRedirects()) {
            if (config.getCrawlConfig().getCrawlerMode() == CrawlerMode.RENDER && page.isInternal()) {
                renderResult = renderPage();
                page.setLoadedResources(renderResult.getUrls());
            } else {
                fetchPage();
            }

            // Extraction reads the page content right after loading, ahead of the string-pool
            // transform and link extraction.
            runCustomExtraction();

            page.applyTransform(stringPool);
            links = extractLinks(page);

            if (page.isInternal()) { 
                queueResources(resourcesToRender, renderResult.getUrls());
            }

            LOG.debug("Page " + page + " contained these links " + links + ", loaded resources " + renderResult.getUrls() + ", resourcesToRender " + resourcesToRender);
        } else {
            page.setResponseCode(404);
            page.setResponseMessage("Too Many Redirects");
        }

        // Reached on both branches, so every run reports exactly once. links is empty when the
        // redirect limit stopped the crawl.
        listener.onPageCrawled(page, links, resourcesToRender, renderResult.getBody());
    }

    /**
     * Not called from run. A caller that finds the page blocked by robots.txt uses this to log the
     * reason and report the page as blocked instead of crawled.
     */
    public void onRobotsBlocked(RobotTestResult result) {
        LOG.info("robots.txt file prevented the spider of '" + page.getUrl() + "', reason '" + result.getReason() + "'. " +
            "You can choose to ignore robots.txt files in the Spider configuration.");
        listener.onPageBlocked(page, result);
    }

    private void fetchPage() {
        new UrlFetcher(page, config, matcher).fetch();
    }

    private RenderResult renderPage () {
        return new BrowserRenderer(page, config, matcher, queryHandler, resultListener, screenshots).renderPage();
    }

    /**
     * A loaded resource qualifies only if its response succeeded, it is HTML and it is internal.
     */
    private boolean isFollowable(SpiderURL url) {
        return ResponseCodeUtils.isSuccess(url) && ContentTypeChecks.isHtmlUrl(url) && url.isInternal();
    }

    /**
     * Applies the same depth, site-match and redirect rule that extractLinks uses for the page
     * itself. For example, with a depth limit of 3, a resource at level 3 is followed only if it
     * is a redirect and following redirects is on.
     */
    private boolean shouldFollow(SpiderURL url) {
        boolean deepEnough = !config.getCrawlConfig().isLimitDepth() || url.getLevel() < config.getCrawlConfig().getMaxDepth();
        boolean followlinks = matcher.matchesSiteUrl(url.getUrl());
        boolean configSaysFollowThisRedirect = ResponseCodeUtils.isRedirectUrl(url) && config.getCrawlConfig().shouldFollowRedirects();
        return (deepEnough && followlinks) || configSaysFollowThisRedirect;
    }

    /**
     * Moves qualifying resources out of loadedResources, mutating that list, and appends their URL
     * strings to resourcesToRender. Each resource therefore ends up in only one of the two lists.
     */
    private void queueResources(List resourcesToRender, List loadedResources) {
        // Urls which can be followed and are internal
        List<SpiderURL> toRender = ((List<SpiderURL>) loadedResources).stream().filter(url -> isFollowable(url) && shouldFollow(url)).collect(Collectors.toList());

        // remove these from the list of normal links
        loadedResources.removeAll(toRender);

        resourcesToRender.addAll(toRender.stream().map(url -> url.getUrl()).collect(Collectors.toList()));
    }

    /**
     * Returns an empty list when the page is too deep or fails the site match, unless it is a
     * redirect the config says to follow. Otherwise links are appended in a fixed order by kind,
     * each kind except meta refresh gated by its own crawl setting, and the whole list is then
     * handed to UrlFilter.
     */
    private final LinkedList extractLinks(SpiderURL spiderUrl) {
        LinkedList links = new LinkedList();
        boolean deepEnough = (!config.getCrawlConfig().isLimitDepth() || spiderUrl.getLevel() < config.getCrawlConfig().getMaxDepth());
        boolean followlinks = matcher.matchesSiteUrl(spiderUrl.getUrl());
        boolean configSaysFollowThisRedirect = ResponseCodeUtils.isRedirectUrl(spiderUrl) && config.getCrawlConfig().shouldFollowRedirects();
        LOG.debug("followLinksFromThisPage for " + spiderUrl.getUrl() + " " + followlinks + ", configSaysFollowThisRedirect:" + configSaysFollowThisRedirect);

        if ((deepEnough && followlinks) || configSaysFollowThisRedirect) {
            boolean onInternalPage = spiderUrl.isInternal();
            addInternalLinks(spiderUrl, onInternalPage, links);
            addExternalLinks(spiderUrl, onInternalPage, links);

            addCssLinks(spiderUrl, links);
            addSwfLinks(spiderUrl, links);
            addImageLinks(spiderUrl, links);
            addJsLinks(spiderUrl, links);
            addMetaRefreshLinks(spiderUrl, links);
            addCanonicalLinks(spiderUrl, links);
            addRelNextPrevLinks(spiderUrl, links);
            addHreflangLinks(spiderUrl, links);

            UrlFilter filter = new UrlFilter(matcher, config);
            filter.applyFilters(links);
        }
        return links;
    }

    /**
     * Meta refresh targets are always added; no crawl setting gates them.
     */
    private void addMetaRefreshLinks(SpiderURL spiderUrl, LinkedList links) {
        for (MetaRefresh meta : spiderUrl.getMetaRefreshes()) {
            links.add(meta.getFullUrl());
        }
    }

    private void addCanonicalLinks(SpiderURL spiderUrl, LinkedList links) {
        if (config.getCrawlConfig().isCrawlCanonicals()) {
            for (CanonicalLink link : spiderUrl.getCanonicalLinks()) {
                links.add(link.getEncodedDestination());
            }
        }
    }

    /**
     * An empty string means no rel next or prev was found, and it is skipped.
     */
    private void addRelNextPrevLinks(SpiderURL spiderUrl, LinkedList links) {
        if (config.getCrawlConfig().isCrawlRelNextPrev()) {
            String relNext = spiderUrl.getRelNext();
            String relPrev = spiderUrl.getRelPrev();
            if (!relNext.isEmpty()) {
                links.add(relNext);
            }
            if (!relPrev.isEmpty()) {
                links.add(relPrev);
            }
        }
    }

    private void addHreflangLinks(SpiderURL spiderUrl, LinkedList links) {
        if (config.getCrawlConfig().isCrawlHreflang()) {
            spiderUrl.getHreflangUnique().forEach(hreflang -> {
                    links.add(hreflang.getEncodedDestination());
            });
        }
    }

    private void addJsLinks(SpiderURL spiderUrl, LinkedList links) {
        if (config.getCrawlConfig().isCrawlJavascript()) {
            for (JSLink link : spiderUrl.getJsLinks()) {
                links.add(link.getDestination());
            }
        }
    }

    private void addImageLinks(SpiderURL spiderUrl, LinkedList links) {
        if (config.getCrawlConfig().isCrawlImages()) {
            for (Image link : spiderUrl.getImages()) {
                links.add(link.getDestination());
            }
        }
    }

    private void addCssLinks(SpiderURL spiderUrl, LinkedList links) {
        if (config.getCrawlConfig().isCrawlCss()) {
            for (CSSLink link : spiderUrl.getCssLinks()) {
                links.add(link.getDestination());
            }
        }
    }

    private void addSwfLinks(SpiderURL spiderUrl, LinkedList links) {
        if (config.getCrawlConfig().isCrawlFlash()) {
            for (SWFLink link : spiderUrl.getSwfLinks()) {
                links.add(link.getDestination());
            }
        }
    }

    /**
     * True only for a followable link found on an internal page. Nofollow links, and any link on
     * an external page, give false.
     */
    private boolean isFollowableLink (HyperLink l, boolean onInternalPage) {
        boolean result = l.isFollow() && onInternalPage;
        return result;
    }

    /**
     * With the internal-nofollow setting on, every internal link is added, including links found
     * on external pages.
     */
    private void addInternalLinks (SpiderURL spiderUrl, boolean onInternalPage, LinkedList links) {
        for (HyperLink l : spiderUrl.getInternalOutboundHyperLinks()) {

            // only follow internal links if we are on an Internal url,
            // AND this link isn't a no follow link, unless internal no follow links are followed
            boolean isFollowable = isFollowableLink (l, onInternalPage);
            if ( isFollowable || config.getCrawlConfig().isFollowInternalNofollow() ) {
                links.addLast(l.getDestination());
            }
        }
    }

    /**
     * Nothing is added unless following external links is enabled. Within that, the
     * external-nofollow setting admits every external link, whatever page it came from.
     */
    private void addExternalLinks (SpiderURL spiderUrl, boolean onInternalPage, LinkedList links) {
        if (config.getCrawlConfig().isFollowExternalLinks()) {
            for (HyperLink l : spiderUrl.getExternalOutboundHyperLinks()) {

                // only follow external links if:
                // - we are on an Internal url, AND this link isn't a no follow link
                // OR
                // - following external no follow links is turned on
                boolean isFollowable = isFollowableLink (l, onInternalPage);
                if ( isFollowable || config.getCrawlConfig().isFollowExternalNofollow() ) {
                    links.addLast(l.getDestination());
                }
            }
        }
    }

    /**
     * Results are keyed by each filter's map key. Inactive filters get no entry at all, so a
     * consumer sees a missing key for them rather than an empty list.
     */
    private void runCustomExtraction() {
        ExtractionRunner runner = new ExtractionRunner(page.getDisplayUrl(),page.getContent());
        SpiderCustomExtractionConfig customExtractionConfig = config.getCustomExtractionConfig();

        Map<Integer, List<String>> results = new HashMap<>();
        for (Map.Entry<Integer, CustomExtractionInfo> extractionFilterEntry: customExtractionConfig.getFilters().entrySet()) {
            CustomExtractionInfo info = extractionFilterEntry.getValue();
            if (info.getExtractionType() != CustomExtractionInfo.ExtractionType.INACTIVE) {
                List<String> results_per_type = runner.extract(info);
                results.put(extractionFilterEntry.getKey(), results_per_type);
            }
        }
        page.setCustomExtraction(results);
    }
}
