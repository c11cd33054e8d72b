/*
 * Crawls TestSite with a Speed setting or with custom request headers, then checks what the site
 * recorded in its request list: the gaps between arrival times, or the headers of one request.
 */
package seo.spider.spider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.Headers;

/**
 * The Configuration menu's Speed and HTTP Header settings, as a crawl of TestSite applies them.
 */
class CrawlSettingsTest {

    @Test
    void oneThreadAtOneUrlPerSecondSpacesTheRequests() throws Exception {
        try (TestSite site = new TestSite()) {
            site.page("/s", "", "<a href=\"/p/1\">1</a> <a href=\"/p/2\">2</a> <a href=\"/p/3\">3</a>");
            TestSite.Crawl crawl = new TestSite.Crawl(false);
            crawl.config.getCrawlConfig().setMaxThreads(1);
            crawl.config.getPersistableState().mPerformanceConfig.setEnabled(true);
            crawl.config.getPersistableState().mPerformanceConfig.setMaxUrlsPerSecond(1);
            crawl.start(site.url("/s"));
            crawl.await("finish");

            // robots.txt is left out, so the four times are /s and its three /p/N links, in
            // arrival order.
            List<Long> times = site.requests.stream().filter(r -> !r.path().equals("/robots.txt"))
                    .map(TestSite.Request::millis).toList();
            assertEquals(4, times.size());
            for (int i = 1; i < times.size(); i++) {
                // The bound is 900 ms, a tenth under the one-second spacing, so a small timing
                // slip doesn't fail it; e.g. arrivals at 0, 1002, 2001 and 3005 pass.
                assertTrue(times.get(i) - times.get(i - 1) >= 900, "request " + i + " came too soon: " + times);
            }
        }
    }

    @Test
    void sendsTheUserAgentAndAcceptLanguageSet() throws Exception {
        try (TestSite site = new TestSite()) {
            site.page("/h", "<title>Headers</title>", "");
            TestSite.Crawl crawl = new TestSite.Crawl(false);
            crawl.config.getPersistableState().mUserAgentConfig.setUserAgent("TestAgent/2.0");
            crawl.config.getAcceptLanguageHeaderConfig().setEnabled(true);
            crawl.config.getAcceptLanguageHeaderConfig().setAcceptLanguageHeaderValue("de-DE");
            crawl.start(site.url("/h"));
            crawl.await("finish");

            // Headers of the first request for /h; get() throws if the crawl never asked for that
            // path.
            Headers headers = site.requests.stream().filter(r -> r.path().equals("/h")).findFirst().get().headers();
            assertEquals("TestAgent/2.0", headers.getFirst("User-Agent"));
            assertEquals("de-DE", headers.getFirst("Accept-Language"));
        }
    }
}
