/*
 * Runs a rendering crawl of the TestSite home page with screenshots on, and checks the results
 * stored for it.
 */
package seo.spider.spider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Map;

import org.junit.jupiter.api.Test;

import seo.spider.config.CrawlerMode;
import seo.spider.data.SpiderURL;

/**
 * The rendering crawl: pages go through the browser library and its Chromium stand-in.
 */
class RenderCrawlTest {

    @Test
    void rendersPagesAndStoresTheirScreenshots() throws Exception {
        try (TestSite site = new TestSite()) {
            TestSite.Crawl crawl = new TestSite.Crawl(false);
            crawl.config.getCrawlConfig().setCrawlerMode(CrawlerMode.RENDER);
            crawl.config.getCrawlConfig().setScreenshotsEnabled(true);
            crawl.config.getCrawlConfig().setAjaxTimeout(200);
            crawl.start(site.url("/"));
            crawl.await("finish");

            // /about and /contact share the title "Same title", giving the 2 duplicates;
            // /private/secret, disallowed by robots.txt, is the 1 blocked URL.
            assertEquals(2, crawl.results.getUrlList("Page Titles", "Duplicate").size());
            assertEquals(1, crawl.results.getStatistics().getInternalBlockedByRobotsCount());
            Map urls = crawl.results.getResultsStore().urlMap;
            SpiderURL home = (SpiderURL) urls.get(site.url("/"));
            // The home page has seven anchors, all on the site, so the logo image is not counted
            // among them.
            assertEquals(7, home.getInternalOutboundHyperLinks().size());
            assertNotNull(crawl.results.getScreenshots().load(home));
        }
    }
}
