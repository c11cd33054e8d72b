/*
 * Runs Analytics and Search Console jobs end to end against a GoogleStandIn server on 127.0.0.1.
 * The server serves the sample JSON plus a 6000-row site added at startup, and OAuthAuthorizer
 * reaches it through a system property. Each test builds a GoogleServiceManager with a proxy
 * SpiderListener that records onMessage calls and a ResultsListener that queues each result table.
 * The test then selects accounts, starts a job and polls the queues with a timeout. For the whole
 * class, user.home points at a temporary directory, and it is restored afterwards.
 */
package seo.spider.google;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.api.services.analytics.model.AccountSummary;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.google.searchconsole.DeviceType;
import seo.spider.google.searchconsole.FilterOperator;
import seo.spider.google.searchconsole.GSCAccountConfig;
import seo.spider.google.searchconsole.GSCResults;
import seo.spider.google.searchconsole.GSCUrlMetrics;
import seo.spider.google.searchconsole.SearchConsoleManager;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.google.service.OAuthAuthorizer;
import seo.spider.google.service.ResultsListener;
import seo.spider.googleanalytics.GAColumnHeaderType;
import seo.spider.googleanalytics.GAMetricsReader;
import seo.spider.googleanalytics.GAMetricsTable;
import seo.spider.googleanalytics.GAUrlMetrics;
import seo.spider.googleanalytics.GoogleAnalyticsService;
import seo.spider.results.NoOpSpiderURLListener;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.SpiderListener;
import seo.spider.spider.TestSite;
import stubs.google.GoogleStandIn;
import uk.co.mivotor.util.iso.Iso31661Alpha3CountryCode;
import uk.co.mivotor.utils.io.SFFileUtils;

/**
 * The Google Analytics and Search Console jobs through GoogleServiceManager, as the program builds
 * it, against the stand-in on 127.0.0.1 (licensed-only jobs: started behind the licence check).
 */
class GoogleServicesTest {

    /**
     * This site's 6000 rows exceed one page of 5000, so a full query on it needs a second page.
     */
    private static final String BIG_SITE = "https://big.example/";
    private static GoogleStandIn standIn;
    private static Path home;
    private static String oldHome;
    /**
     * Every manager in the class shares this executor. It has one thread, so a task submitted to
     * it runs only after all earlier tasks have finished.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holds both GAMetricsTable and GSCResults objects, so each test casts what it polls. Polling
     * with a timeout turns a missing result into null instead of a hang.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    /**
     * Each entry joins the two arguments of an onMessage call as "first: second".
     */
    private final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

    @BeforeAll
    static void startStandIn() throws Exception {
        home = Files.createTempDirectory("google-test");
        oldHome = System.getProperty("user.home");
        // user.home is redirected before anything reads it, so configs and account stores that the
        // tests save are written under the temporary directory.
        System.setProperty("user.home", home.toString());
        // AppDirectories is built after the redirect, so the base directory that is whitelisted
        // lies under the temporary home.
        SFFileUtils.addToWhiteList(new seo.spider.util.AppDirectories().getBaseDirectory());
        // the sample data plus a site with more rows than one page of a query (5000)
        JsonObject json = JsonParser.parseString(new String(GoogleServicesTest.class
                .getResourceAsStream("/stubs/google/standin-data.json").readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject site = new JsonObject();
        site.addProperty("siteUrl", BIG_SITE);
        json.getAsJsonArray("sites").add(site);
        JsonArray rows = new JsonArray();
        // Page pi gets 6000 - i clicks, so rows fall from 6000 clicks to 1, and p5000 has 1000
        // clicks.
        for (int i = 0; i < 6000; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("page", BIG_SITE + "p" + i);
            row.addProperty("clicks", 6000 - i);
            row.addProperty("impressions", 10000);
            rows.add(row);
        }
        json.getAsJsonObject("searchAnalytics").add(BIG_SITE, rows);
        File data = home.resolve("standin-data.json").toFile();
        Files.write(data.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        standIn = new GoogleStandIn(data, 0);
        System.setProperty(OAuthAuthorizer.ROOT_URL_PROPERTY, standIn.getRootUrl());
    }

    @AfterAll
    static void stopStandIn() {
        standIn.stop();
        // Clearing the property and restoring user.home keep these settings from leaking into
        // other test classes.
        System.clearProperty(OAuthAuthorizer.ROOT_URL_PROPERTY);
        System.setProperty("user.home", oldHome);
    }

    private GoogleServiceManager createManager(SpiderConfig config) {
        GoogleServiceManager manager = new GoogleServiceManager(config);
        // The dynamic proxy implements every SpiderListener method. Only onMessage is recorded,
        // and every call returns null.
        SpiderListener spider = (SpiderListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {SpiderListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onMessage")) {
                        // For a Search Console error this gives "Google Search Console: " followed
                        // by the message, which apiErrorReachesTheListener checks.
                        messages.add(args[0] + ": " + args[1]);
                    }
                    return null;
                });
        manager.setSpider(spider);
        // Jobs run on the shared executor. Their tables go to results and their messages go
        // through the proxy.
        manager.createTracker(executor, spider, new ResultsListener() {
            @Override
            public void onAnalyticsResults(GAMetricsTable table) {
                results.add(table);
            }

            @Override
            public void onSearchConsoleResults(GSCResults gscResults) {
                results.add(gscResults);
            }
        });
        return manager;
    }

    private static void setDates(seo.spider.configwindows.google.service.DateRangeSource range) {
        range.setStartDate(new GregorianCalendar(2024, Calendar.MARCH, 1));
        range.setEndDate(new GregorianCalendar(2024, Calendar.MARCH, 31));
    }

    @Test
    void analyticsMetricsAreMergedPerUrl() throws Exception {
        SpiderConfig config = new SpiderConfig(new PersistentConfig(), true);
        setDates(config.getGAConfig());
        // Ignoring case lets differently cased paths merge into one row, which the shoes assertion
        // relies on.
        config.getGAConfig().setIgnoreUrlCase(true);
        GoogleServiceManager manager = createManager(config);
        GoogleAnalyticsService analytics = manager.getAnalytics();

        analytics.selectAccount(null);

        assertTrue(analytics.isConnected());
        assertEquals("analyst@example.com", analytics.getCurrentAccount());
        AccountSummary account = analytics.getAccountSummaries().getItems().get(0);
        assertEquals("Example Account", account.getName());
        assertEquals("Example Site", account.getWebProperties().get(0).getName());
        assertEquals("All Web Site Data", account.getWebProperties().get(0).getProfiles().get(0).getName());

        // Starts the job on the executor. Its result arrives asynchronously through the
        // ResultsListener.
        manager.onAccountsSelected(List.of("https://www.example.com/"));
        // Waits up to 30 seconds and gives null on timeout, which the next assertion catches.
        GAMetricsTable table = (GAMetricsTable) results.poll(30, TimeUnit.SECONDS);

        assertNotNull(table);
        // Analytics keys hold host and path without the scheme.
        GAUrlMetrics home = table.get("www.example.com/");
        assertEquals(40, read(GAColumnHeaderType.SESSIONS, home, config));
        assertEquals(30, read(GAColumnHeaderType.NEW_USERS, home, config));
        // Values come back in different types: counts as ints, bounce rate as a float and session
        // duration as an hh:mm:ss string.
        assertEquals(50.5f, read(GAColumnHeaderType.BOUNCE_RATE, home, config));
        assertEquals("00:01:05", read(GAColumnHeaderType.AVG_SESSION_DURATION, home, config));
        // "/Shoes/" and "/shoes" are one URL when case and the trailing slash are ignored
        assertEquals(12, read(GAColumnHeaderType.SESSIONS, table.get("WWW.example.com/shoes/"), config));
        assertNull(table.get("www.example.com/old"), "outside the date range");
        assertNull(table.get("www.other.org/"), "another host");
    }

    private static Object read(GAColumnHeaderType type, GAUrlMetrics metrics, SpiderConfig config) {
        return GAMetricsReader.getValue(type, metrics, config.getGAConfig().getUserSelectedMetrics());
    }

    @Test
    void searchConsoleQueryWithFiltersAndRowLimit() throws Exception {
        SpiderConfig config = new SpiderConfig(new PersistentConfig(), true);
        setDates(config.getGSCConfig().getDateRange());
        config.getGSCConfig().setDevice(DeviceType.MOBILE);
        config.getGSCConfig().setCountry(Iso31661Alpha3CountryCode.GBR);
        config.getGSCConfig().setFilterOperator(FilterOperator.CONTAINS);
        config.getGSCConfig().setSearchQueryFilter("shoe");
        config.getGSCConfig().getGeneral().setLimitMaxResults(true);
        // With the limit on, only two rows are kept.
        config.getGSCConfig().getGeneral().setMaxResults(2);
        GoogleServiceManager manager = createManager(config);
        SearchConsoleManager searchConsole = manager.getSearchConsole();

        searchConsole.selectAccount(null);

        assertTrue(searchConsole.isConnected());
        assertEquals(List.of("https://www.example.com/", BIG_SITE), searchConsole.getWebsites());
        assertEquals("https://www.example.com/", searchConsole.getAccountConfig().getWebsite());

        manager.onAccountsSelected(List.of("https://www.example.com/"));
        GSCResults gsc = (GSCResults) results.poll(30, TimeUnit.SECONDS);

        assertNotNull(gsc);
        // Search Console keys keep the full URL, scheme included, unlike the Analytics keys.
        GSCUrlMetrics shoes = gsc.get("https://www.example.com/shoes");
        assertEquals(8, shoes.getClicks());
        assertEquals(40, shoes.getImpressions());
        // The click-through rate is 8 clicks over 40 impressions, which gives 0.2.
        assertEquals(0.2, shoes.getCtr(), 1e-9);
        assertEquals(3.0, shoes.getPosition(), 1e-9);
        assertEquals(3, gsc.get("https://www.example.com/boots").getClicks());
        // The two kept rows are shoes and boots, so sale falls outside the limit.
        assertNull(gsc.get("https://www.example.com/sale"), "beyond the row limit of 2");
        assertNull(gsc.get("https://www.example.com/hats"), "query filter");
        assertNull(gsc.get("https://www.example.com/"), "country filter");
    }

    @Test
    void apiErrorReachesTheListener() throws Exception {
        SpiderConfig config = new SpiderConfig(new PersistentConfig(), true);
        GoogleServiceManager manager = createManager(config);
        SearchConsoleManager searchConsole = manager.getSearchConsole();
        searchConsole.selectAccount(null);
        String account = searchConsole.getCurrentAccount();
        searchConsole.getAccountConfigStore().saveConfig(new GSCAccountConfig(account, "https://not-mine.example/"));

        manager.onAccountsSelected(List.of("https://not-mine.example/"));

        // The API error comes back as a message through the proxy SpiderListener.
        String message = messages.poll(30, TimeUnit.SECONDS);
        assertNotNull(message);
        assertTrue(message.startsWith("Google Search Console: ") && message.contains("sufficient permission for site"), message);
        assertNotNull(results.poll(5, TimeUnit.SECONDS), "the results so far are still delivered");
        // Once the error has been handled, no job is still marked running.
        assertFalse(manager.isAnyRunning());
    }

    /** Pages of 5000 rows are requested until a short page, or until the row limit is reached. */
    @Test
    void searchConsoleQueryPagesUpToTheRowLimit() throws Exception {
        SpiderConfig config = new SpiderConfig(new PersistentConfig(), true);
        GoogleServiceManager manager = createManager(config);
        SearchConsoleManager searchConsole = manager.getSearchConsole();
        searchConsole.selectAccount(null);
        searchConsole.getAccountConfigStore().saveConfig(new GSCAccountConfig(searchConsole.getCurrentAccount(), BIG_SITE));

        // With no limit, all 6000 rows must come back: a full page of 5000 followed by a short
        // page of 1000.
        config.getGSCConfig().getGeneral().setLimitMaxResults(false);
        manager.onAccountsSelected(List.of(BIG_SITE));
        assertEquals(6000, count((GSCResults) results.poll(30, TimeUnit.SECONDS)));

        config.getGSCConfig().getGeneral().setLimitMaxResults(true);
        // The limit is changed after the manager is built; the assertions that follow show the
        // limit is read again on each run.
        config.getGSCConfig().getGeneral().setMaxResults(5001);
        manager.onAccountsSelected(List.of(BIG_SITE));
        GSCResults limited = (GSCResults) results.poll(30, TimeUnit.SECONDS);
        assertEquals(5001, count(limited));
        // p5000, the first row past the first page, has 6000 - 5000 = 1000 clicks, so exactly one
        // row of page two was kept.
        assertEquals(1000, limited.get(BIG_SITE + "p5000").getClicks());
    }

    /**
     * Answers that come after the crawl's URLs, whose adds the tables' lists queue, still reach
     * every URL and filter of the Search Console and Analytics tabs.
     */
    @Test
    void answersAfterTheQueuedUrlsReachTheTabs() throws Exception {
        TestSite.Crawl crawl = new TestSite.Crawl(true);
        setDates(crawl.config.getGAConfig());
        setDates(crawl.config.getGSCConfig().getDateRange());
        crawl.google.getAnalytics().selectAccount(null);
        crawl.google.getSearchConsole().selectAccount(null);
        // The crawl acts as the spider listener, and crawl.results acts as the results listener.
        crawl.google.createTracker(executor, crawl, crawl.results);
        SpiderURLList gscAll = crawl.results.getUrlList("Search Console", "All");
        // Both All lists get a listener that reports itself active, the case in which the lists
        // queue their adds.
        NoOpSpiderURLListener table = new NoOpSpiderURLListener() {
            @Override
            public boolean isActive() {
                return true;
            }
        };
        gscAll.setListener(table);
        crawl.results.getUrlList("Analytics", "All").setListener(table);
        CountDownLatch hold = new CountDownLatch(1);
        // Blocks the Swing event thread until hold is counted down, so work the lists hand to that
        // thread waits until the Google answers are in. assertDoesNotThrow wraps the checked
        // InterruptedException thrown by await.
        SwingUtilities.invokeLater(() -> assertDoesNotThrow(() -> hold.await()));
        // Four internal HTML pages. The counts below expect one of them to have no Search Console
        // data and two to have no Analytics data.
        for (String path : new String[] {"", "shoes", "boots", "none"}) {
            SpiderURL page = new SpiderURL("https://www.example.com/" + path);
            page.setInternal(true);
            page.setResponseCode(200);
            page.setContentType("text/html");
            crawl.results.addUrl(page);
        }

        crawl.google.onAccountsSelected(List.of("https://www.example.com/"));
        // Polls every 20 ms up to 1500 times, about 30 seconds, until both result sets are stored.
        for (int i = 0; i < 1500 && (crawl.results.getResultsStore().gscResults == null
                || crawl.results.getResultsStore().gaMetrics == null); i++) {
            Thread.sleep(20);
        }
        // An empty task on the single-thread executor completes only after every earlier job.
        executor.submit(() -> { }).get();
        hold.countDown();
        // Once the event thread is released, an empty invokeAndWait returns only after everything
        // queued on that thread before it has run.
        SwingUtilities.invokeAndWait(() -> { });

        // Column positions come from the header names through getUrlMap, not from fixed indices.
        assertEquals(58, gscAll.getUrlValue(1, gscAll.getUrls().indexOf(gscAll.getUrlMap().get("Clicks"))));
        assertEquals(140, gscAll.getUrlValue(1, gscAll.getUrls().indexOf(gscAll.getUrlMap().get("Impressions"))));
        // Three of the four pages have clicks, and the remaining one has no Search Console data.
        assertEquals(3, crawl.results.getUrlList("Search Console", "Clicks Above 0").size());
        assertEquals(1, crawl.results.getUrlList("Search Console", "No GSC Data").size());
        assertEquals(2, crawl.results.getUrlList("Analytics", "Sessions Above 0").size());
        assertEquals(2, crawl.results.getUrlList("Analytics", "No GA Data").size());
    }

    /**
     * GSCResults is only iterable, so its entries are counted by walking it.
     */
    private static int count(GSCResults gsc) {
        int n = 0;
        for (Object entry : gsc) {
            n++;
        }
        return n;
    }
}
