/*
 * Runs crawl jobs end to end against TestSite through TestSite.Crawl. The jobs are a normal crawl,
 * the free URL limit, pause, resume and clear, re-spidering and removal, list mode, SERP mode,
 * save and reopen, and basic authentication. Each test starts a job, blocks on await for a named
 * event, then inspects the results store's URL map, tab filters or the site's hit counts. urls and
 * count read the crawl's results. waitFor polls every 20 ms for up to 30 seconds, for effects that
 * have no event to await.
 */
package seo.spider.spider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import seo.spider.config.StandardsAuthData;
import seo.spider.data.SpiderURL;
import seo.spider.io.SerpFileLine;

/**
 * The crawl jobs, each driven through SpiderController.create() against TestSite.
 */
class CrawlJobsTest {

    /**
     * A raw map from URL string to SpiderURL, so callers cast both keys and values.
     */
    private static Map urls(TestSite.Crawl crawl) {
        return crawl.results.getResultsStore().urlMap;
    }

    private static int count(TestSite.Crawl crawl, String tab, String filter) {
        return crawl.results.getUrlList(tab, filter).size();
    }

    @Test
    void crawlsASiteFromItsStartUrl() throws Exception {
        try (TestSite site = new TestSite()) {
            TestSite.Crawl crawl = new TestSite.Crawl(false);
            crawl.start(site.url("/"));
            crawl.await("finish");

            // Two of the site's pages share a title and two share a description.
            assertEquals(2, count(crawl, "Page Titles", "Duplicate"));
            // The robots-blocked page is counted in the statistics but never requested.
            assertEquals(1, crawl.results.getStatistics().getInternalBlockedByRobotsCount());
            assertEquals(0, site.hits("/private/secret"));

            assertEquals(2, count(crawl, "Meta Description", "Duplicate"));

            SpiderURL home = (SpiderURL) urls(crawl).get(site.url("/"));
            // The home page's link, result, hreflang and image counts, as the test site serves it.
            assertEquals(7, home.getInternalOutboundHyperLinks().size());
            assertEquals(4, home.getResultsCount());
            assertEquals(1, home.getHreflangAlternates().size());
            assertEquals(1, home.getImages().size());
            assertTrue(urls(crawl).containsKey(site.url("/logo.png")));
        }
    }

    @Test
    void freeVersionStopsQueueingAtTheUrlLimit() throws Exception {
        try (TestSite site = new TestSite()) {
            TestSite.Crawl crawl = new TestSite.Crawl(false);
            crawl.start(site.url("/big"));
            // urlLimit fires before finish, and an unlicensed crawl then holds exactly 500 URLs.
            crawl.await("urlLimit");
            crawl.await("finish");
            assertEquals(500, urls(crawl).size());
        }
    }

    @Test
    void pausesResumesAndClearsACrawl() throws Exception {
        try (TestSite site = new TestSite()) {
            // Slows every page, so the crawl is still running when stop2 is called.
            site.setPageDelay(20);
            TestSite.Crawl crawl = new TestSite.Crawl(false);
            crawl.start(site.url("/big"));
            waitFor(() -> crawl.progressUpdates() > 20);

            // The first half second lets requests already in flight end. The hit total must then
            // stay the same over the second half second.
            crawl.commands.stop2();
            Thread.sleep(500);
            int fetched = totalPageHits(site);
            Thread.sleep(500);
            assertEquals(fetched, totalPageHits(site));

            // resume must lead to new page requests.
            crawl.commands.resume();
            waitFor(() -> totalPageHits(site) > fetched);
            crawl.commands.stop2();
            // clear after stopping empties the results, so the later crawl of /about holds none of
            // the paged URLs.
            crawl.commands.clear();
            site.setPageDelay(0);

            crawl.start(site.url("/about"));
            crawl.await("finish");
            Thread.sleep(300);
            assertTrue(urls(crawl).keySet().stream().noneMatch(u -> ((String) u).contains("/p/")));
            assertTrue(urls(crawl).containsKey(site.url("/about")));
        }
    }

    @Test
    void respidersAndRemovesChosenUrls() throws Exception {
        try (TestSite site = new TestSite()) {
            TestSite.Crawl crawl = new TestSite.Crawl(false);
            crawl.start(site.url("/"));
            crawl.await("finish");
            // Recorded first, so exactly one more hit proves the page was fetched again.
            int aboutHits = site.hits("/about");

            SpiderURL about = (SpiderURL) urls(crawl).get(site.url("/about"));
            crawl.commands.respider(new ReSpiderData(Arrays.asList(about)));
            crawl.await("finish");
            assertEquals(aboutHits + 1, site.hits("/about"));
            assertTrue(urls(crawl).containsKey(site.url("/about")));

            SpiderURL contact = (SpiderURL) urls(crawl).get(site.url("/contact"));
            // Removal has no event to await, so the test polls until the URL leaves the map.
            // Removing contact also removes the duplicate titles.
            crawl.commands.remove(new ReSpiderData(Arrays.asList(contact)));
            waitFor(() -> !urls(crawl).containsKey(site.url("/contact")));
            assertEquals(0, count(crawl, "Page Titles", "Duplicate"));
        }
    }

    @Test
    void listModeCrawlsExactlyTheUploadedUrls() throws Exception {
        try (TestSite site = new TestSite()) {
            TestSite.Crawl crawl = new TestSite.Crawl(false);
            // the settings UrlListUploadPanel.activate applies on entering list mode
            crawl.config.getCrawlConfig().setListMode(true);
            // Depth 0 keeps the crawl to the given URLs.
            crawl.config.getCrawlConfig().setCrawlDepth(0);
            crawl.config.getCrawlConfig().setFollowRedirects(true);
            crawl.config.getCrawlConfig().setNormalizeUrls(true);
            crawl.config.getPersistableState().mInteralURLConfig.setCrawlSubdomains(true);
            crawl.config.getPersistableState().mInteralURLConfig.setCrawlOutsideStartFolder(true);

            crawl.start(site.url("/contact"), site.url("/long"), site.url("/missing"));
            crawl.await("finish");
            Set<String> expected = new TreeSet<>(Arrays.asList(site.url("/contact"), site.url("/long"), site.url("/missing")));
            // The map holds exactly the three uploaded URLs, the 404 included, and the root is
            // never requested.
            assertEquals(expected, new TreeSet<>(urls(crawl).keySet()));
            assertEquals(0, site.hits("/"));
        }
    }

    @Test
    void serpModeReadsSerpDataIntoResults() {
        TestSite.Crawl crawl = new TestSite.Crawl(false);
        List<SerpFileLine> lines = Arrays.asList(
                new SerpFileLine("http://example.invalid/a", "First title", "First description"),
                new SerpFileLine("http://example.invalid/b", "First title", ""));
        // No server is involved, because the SERP lines become results directly.
        crawl.commands.readSERPData(new SpiderSerpData(crawl.results, crawl.config, lines, crawl.listener()));
        crawl.await("finish");
        assertEquals(2, urls(crawl).size());
        // Both lines share a title, so both count as duplicates.
        assertEquals(2, count(crawl, "Page Titles", "Duplicate"));
        assertEquals("First title", ((SpiderURL) urls(crawl).get("http://example.invalid/a")).getTitle());
    }

    @Test
    void savesACrawlAndReadsItBack(@TempDir Path dir) throws Exception {
        try (TestSite site = new TestSite()) {
            // saving and opening are licensed-only: the menu checks the licence before these calls
            TestSite.Crawl crawl = new TestSite.Crawl(true);
            crawl.start(site.url("/"));
            crawl.await("finish");
            File file = dir.resolve("crawl.seospider").toFile();
            // The write ends with the saved event, which is awaited before the file is read.
            crawl.commands.writeStateToDisk(file);
            crawl.await("saved");

            TestSite.Crawl opened = new TestSite.Crawl(true);
            // The crawl is opened into a fresh Crawl with its own results and config.
            opened.commands.readStateFromDisk(new ReadFromDiskData(file, opened.results, opened.config, opened.listener(), opened.google));
            // The event text includes false, and the wait matches that exact text.
            opened.await("opened false");
            assertEquals(new TreeSet<>(urls(crawl).keySet()), new TreeSet<>(urls(opened).keySet()));
            assertEquals(2, count(opened, "Page Titles", "Duplicate"));
            // the status bar and progress bar are given the restored crawl's counts
            assertEquals(1, opened.progressUpdates());
        }
    }

    @Test
    void crawlsAPageBehindBasicAuthWithStoredCredentials() throws Exception {
        try (TestSite site = new TestSite()) {
            TestSite.Crawl crawl = new TestSite.Crawl(true);
            // Auth must be allowed in the crawl config, and credentials stored for the host, port
            // and realm the site uses.
            crawl.config.getCrawlConfig().setStandardsAuthAllowed(true);
            StandardsAuthData data = new StandardsAuthData();
            data.setHost("localhost");
            data.setPort(Integer.toString(site.port()));
            data.setRealm(TestSite.REALM);
            data.setScheme("basic");
            data.setUserName(TestSite.USER);
            data.setPassword(TestSite.PASSWORD.toCharArray());
            crawl.config.getAuthConfig().getStandardsAuthConfig().addAuthData(data);

            // localhost here matches the host stored with the credentials.
            String secure = "http://localhost:" + site.port() + "/secure/";
            crawl.start(secure);
            crawl.await("finish");
            // A 200 shows the stored credentials were accepted.
            assertEquals(200, ((SpiderURL) urls(crawl).get(secure)).getResponseCode());
        }
    }

    private static int totalPageHits(TestSite site) {
        int total = 0;
        // Sums the hits for /p/0 through /p/599. Pages outside that range are not counted.
        for (int i = 0; i < 600; i++) {
            total += site.hits("/p/" + i);
        }
        return total;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // Fails the test on timeout instead of looping forever.
            assertFalse(System.currentTimeMillis() > end, "condition not met within 30 seconds");
            Thread.sleep(20);
        }
    }
}
