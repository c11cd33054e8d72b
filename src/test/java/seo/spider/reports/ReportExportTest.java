/*
 * Crawls the test site, queues link reports on ReportManager with a Done listener, waits for the
 * report to end, and reads the CSV back to check which links each report type writes. export ties
 * these steps together: it names the file after the report type, requires a finish without error,
 * and returns every CSV row. links drops the two header rows and keys each remaining row by type,
 * source and destination. The sitemap tests reuse Done and crawl, so both kinds of export end the
 * same way.
 */
package seo.spider.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import au.com.bytecode.opencsv.CSVReader;

import seo.spider.reports.LinkReportRequestData.ReportType;
import seo.spider.spider.StateStoreUpdateData;
import seo.spider.spider.TestSite;

/**
 * Link reports of a crawl, queued on ReportManager as ReportExporter queues them and written to
 * CSV.
 */
public class ReportExportTest {

  /**
   * JUnit gives each test a fresh temporary directory, so one test's files never meet another's.
   */
  @TempDir
  Path dir;

  /** Waits for the end of a report and keeps the error text of a failed one. */
  public static final class Done implements ReportListener {
    /**
     * A count of one is enough, because either onFinished or onReportWritten ends the wait,
     * whichever comes first.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    /**
     * The value is written by whichever thread calls the listener and read by the test thread once
     * the latch opens.
     */
    public volatile String error;

    @Override public void onProgress(StateStoreUpdateData sud) { }
    @Override public void onFinished() { latch.countDown(); }
    /**
     * The tests treat any call here as a failure and keep the name it carries as the error text.
     */
    @Override public void onReportWritten(ReportName description) {
      error = description.getName();
      latch.countDown();
    }

    /** Returns the error text, null when the report was written. */
    public String await() throws InterruptedException {
      // Fails after 30 seconds instead of hanging when neither callback comes. error stays null
      // when only onFinished was called.
      assertTrue(latch.await(30, TimeUnit.SECONDS), "report did not end");
      return error;
    }
  }

  private List<String[]> export(TestSite.Crawl crawl, LinkReportRequest request) throws Exception {
    // Each report type gets its own file name, so two exports in one test don't overwrite each
    // other.
    File file = dir.resolve(request.getReportType().name() + ".csv").toFile();
    Done done = new Done();
    // The request data carries the crawl's results, the target file and the listener that ends the
    // wait.
    new ReportManager().queueLinkReport(new LinkReportRequestData(request, crawl.results, file, done));
    // A report that ends with an error text fails here, before the file is read.
    assertNull(done.await());
    try (CSVReader reader = new CSVReader(new FileReader(file))) {
      return reader.readAll();
    }
  }

  /** Type, source and destination of each row below the title and the headings. */
  private static Set<String> links(List<String[]> rows) {
    // Index 0 is the title and index 1 the headings, so data starts at 2. A set drops order and
    // duplicate links. An export with fewer than two rows makes subList throw.
    return rows.subList(2, rows.size()).stream()
        .map(r -> r[0] + " " + r[1] + " " + r[2]).collect(Collectors.toSet());
  }

  /** Crawls the site from the URL as an unlicensed user and waits for the end. */
  public static TestSite.Crawl crawl(String url) {
    // false runs the crawl unlicensed, and await blocks until the crawl reports finish.
    TestSite.Crawl crawl = new TestSite.Crawl(false);
    crawl.start(url);
    crawl.await("finish");
    return crawl;
  }

  @Test
  void outlinkReportsWriteTheLinkKindsOfTheirDefinition() throws Exception {
    try (TestSite site = new TestSite()) {
      TestSite.Crawl crawl = crawl(site.url("/"));

      Set<String> all = links(export(crawl, new LinkReportRequest(ReportType.ALL_OUT_LINKS)));
      Set<String> anchors = links(export(crawl, new LinkReportRequest(ReportType.ANCHOR_TEXT)));

      // The all-outlinks export holds image links and canonicals, including a page's canonical to
      // itself. Anchor text holds hyperlinks, even one to a missing page.
      assertTrue(all.contains("IMG " + site.url("/") + " " + site.url("/logo.png")));
      assertTrue(all.contains("CANONICAL " + site.url("/") + " " + site.url("/")));
      assertTrue(anchors.contains("HREF " + site.url("/") + " " + site.url("/missing")));
      // Anchor text must hold exactly the HREF rows of the all-outlinks export, with no other kind
      // and none left out.
      Set<String> hyperlinks = all.stream().filter(l -> l.startsWith("HREF ")).collect(Collectors.toSet());
      assertEquals(hyperlinks, anchors);
    }
  }

  @Test
  void canonicalErrorsListTheInlinksOfFailingOrUnlinkedTargets() throws Exception {
    try (TestSite site = new TestSite()) {
      // /c/a canonicalises to a missing target, and /c/b to a page that no hyperlink reaches. /c/
      // links to both of them and to the missing page directly.
      site.page("/c/", "<link rel=\"canonical\" href=\"/c/\">",
              "<a href=\"/c/a\">A</a> <a href=\"/c/b\">B</a> <a href=\"/c/gone\">Gone</a>")
          .page("/c/a", "<link rel=\"canonical\" href=\"/c/gone\">", "")
          .page("/c/b", "<link rel=\"canonical\" href=\"/c/hidden\">", "<a href=\"/c/\">Home</a>")
          .page("/c/hidden", "<title>Hidden</title>", "");
      TestSite.Crawl crawl = crawl(site.url("/c/"));

      List<String[]> rows = export(crawl, new LinkReportRequest(ReportType.CANONICAL_ERRORS));

      // Column 9 of the headings row is Unlinked. Only rows long enough to have that column add
      // its value to their key.
      assertEquals("Unlinked", rows.get(1)[9]);
      Set<String> written = new HashSet<>();
      for (String[] row : rows.subList(2, rows.size())) {
        // The key joins type, source, destination, column 6 and, where present, the Unlinked
        // value. The expected keys put the target's status code in column 6.
        written.add(row[0] + " " + row[1] + " " + row[2] + " " + row[6] + (row.length > 9 ? " " + row[9] : ""));
      }
      // Only links to failing or unlinked targets are expected. These are the 404 hyperlink and
      // the 404 canonical, with no Unlinked value, and the canonical to /c/hidden, whose status is
      // 200 and Unlinked is true. Self canonicals and the working links are left out.
      assertEquals(new HashSet<>(Arrays.asList(
          "HREF " + site.url("/c/") + " " + site.url("/c/gone") + " 404",
          "CANONICAL " + site.url("/c/a") + " " + site.url("/c/gone") + " 404",
          "CANONICAL " + site.url("/c/b") + " " + site.url("/c/hidden") + " 200 true")), written);
    }
  }

  @Test
  void aReportThatCannotBeWrittenEndsWithItsError() throws Exception {
    try (TestSite site = new TestSite()) {
      TestSite.Crawl crawl = crawl(site.url("/"));
      Done done = new Done();
      // The missing subdirectory is never created, so the report cannot open its file.
      File file = dir.resolve("missing/outlinks.csv").toFile();

      new ReportManager().queueLinkReport(new LinkReportRequestData(
          new LinkReportRequest(ReportType.ALL_OUT_LINKS), crawl.results, file, done));

      // The error reaches onReportWritten, and its text must name the exception.
      assertTrue(done.await().contains("FileNotFoundException"));
    }
  }
}
