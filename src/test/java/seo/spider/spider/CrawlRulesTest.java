/*
 * Four checks of crawl rules, each built directly on the crawl classes: a QueueManager with a
 * total limit, a TestSite crawl of a page that always answers 500, a crawl file whose header names
 * a later version, and a canonical taken from a Link header value. The crawl-based checks wait on
 * the listener events that TestSite.Crawl records.
 */
package seo.spider.spider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;

/**
 * Rules the crawl jobs rest on: the URL limit, retries of server errors, refusing a crawl file
 * from a newer version, and reading a Link header canonical.
 */
class CrawlRulesTest {

    @Test
    void urlLimitRefusesNewUrlsWithoutASignalInTheFullVersion() {
        SpiderConfig config = new SpiderConfig(new PersistentConfig(), true);
        config.getCrawlConfig().setLimitSearchTotalEnabled(true);
        // A limit of 3, one start URL and three offered links; queueLinks must return false and
        // the total must end at exactly 3.
        config.getCrawlConfig().setLimitSearchTotal(3);
        QueueManager queue = new QueueManager(Collections.singletonList("http://a.test/"), config, null);
        assertFalse(queue.queueLinks(Arrays.asList("http://a.test/1", "http://a.test/2", "http://a.test/3"), 1, "http://a.test/", 0));
        assertEquals(3, queue.getTotalCount());
    }

    @Test
    void serverErrorsAreRetriedUpToTheConfiguredCount() throws Exception {
        try (TestSite site = new TestSite()) {
            TestSite.Crawl crawl = new TestSite.Crawl(false);
            // Two retries mean one first request plus two more, so the page must be hit 3 times.
            crawl.config.getCrawlConfig().setMax5xxRetries(2);
            crawl.start(site.url("/error"));
            crawl.await("finish");
            assertEquals(3, site.hits("/error"));
        }
    }

    @Test
    void crawlFileFromANewerVersionIsRefused(@TempDir Path dir) throws Exception {
        File file = dir.resolve("newer.seospider").toFile();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The file holds only this double, so the awaited message must come from reading that
            // value alone.
            out.writeDouble(99.0);
        }
        TestSite.Crawl crawl = new TestSite.Crawl(true);
        crawl.commands.readStateFromDisk(new ReadFromDiskData(file, crawl.results, crawl.config, crawl.listener(), crawl.google));
        crawl.await("openFailed This crawl was saved with version 99.0");
    }

    @Test
    void linkHeaderCanonicalKeepsTheQueryOfItsUrl() {
        assertEquals("http://a.test/p?page=2",
                HttpHeaderParser.parseCanonical("<http://a.test/p?page=2>; rel=\"canonical\""));
    }
}
