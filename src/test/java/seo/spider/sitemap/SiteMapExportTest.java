/*
 * Writes sitemaps of a crawl and parses the XML to check the listed pages, their image entries,
 * the split into numbered files with an index, and what the include flags keep out. Writing goes
 * through ReportManager, or through SiteMapWriter2 directly. export queues a request and waits on
 * the Done listener of the report tests, requiring no error. entries maps each url or sitemap
 * element by its loc text in document order. crawl and Done come from ReportExportTest, so both
 * test classes crawl and wait the same way.
 */
package seo.spider.sitemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import seo.spider.reports.ReportExportTest;
import seo.spider.reports.ReportManager;
import seo.spider.reports.SiteMapRequestData;
import seo.spider.spider.TestSite;

/**
 * Sitemaps of a crawl, written as the Sitemaps menu has them written: queued on ReportManager.
 */
public class SiteMapExportTest {

  /**
   * Namespace of the image extension elements, used for the namespace-aware lookups.
   */
  private static final String IMAGE_NS = "http://www.google.com/schemas/sitemap-image/1.1";

  @TempDir
  Path dir;

  private File export(TestSite.Crawl crawl, SiteMapConfig config) throws Exception {
    // Every export in a test uses the same name, so a later export overwrites an earlier one.
    File file = dir.resolve("sitemap.xml").toFile();
    ReportExportTest.Done done = new ReportExportTest.Done();
    new ReportManager().queueSiteMap(new SiteMapRequestData(crawl.results, file, done, config));
    assertNull(done.await());
    return file;
  }

  /** The url (or sitemap) entries of a file by their loc. */
  public static Map<String, Element> entries(File file, String tag) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Without namespace awareness, the lookups by namespace below would find no image elements.
    factory.setNamespaceAware(true);
    NodeList nodes = factory.newDocumentBuilder().parse(file).getElementsByTagName(tag);
    Map<String, Element> result = new LinkedHashMap<>();
    for (int i = 0; i < nodes.getLength(); i++) {
      Element e = (Element) nodes.item(i);
      // LinkedHashMap keeps document order. A repeated loc keeps the later element, and an entry
      // without a loc makes text throw.
      result.put(text(e, "loc"), e);
    }
    return result;
  }

  public static String text(Element e, String tag) {
    // Reads the first descendant with that tag. If there is none, item(0) is null and the call
    // throws.
    return e.getElementsByTagName(tag).item(0).getTextContent();
  }

  @Test
  void writesAnImageSitemapOfThePagesWithImages() throws Exception {
    try (TestSite site = new TestSite()) {
      TestSite.Crawl crawl = ReportExportTest.crawl(site.url("/"));

      // With the minimal config, only the home page is listed.
      Map<String, Element> urls = entries(export(crawl, SiteMapConfig.createMinimal()), "url");

      assertEquals(Arrays.asList(site.url("/")), new ArrayList<>(urls.keySet()));
      // The home page's image entry carries the image address and the title Logo.
      Element image = (Element) urls.get(site.url("/")).getElementsByTagNameNS(IMAGE_NS, "image").item(0);
      assertEquals(site.url("/logo.png"), image.getElementsByTagNameNS(IMAGE_NS, "loc").item(0).getTextContent());
      assertEquals("Logo", image.getElementsByTagNameNS(IMAGE_NS, "title").item(0).getTextContent());
    }
  }

  @Test
  void splitsFilesAtTheUrlLimitAndWritesAnIndex() throws Exception {
    try (TestSite site = new TestSite()) {
      TestSite.Crawl crawl = ReportExportTest.crawl(site.url("/"));
      SiteMapWriter2 writer = new SiteMapWriter2();
      // the limit is 50000 in the program; lowered so that five pages need three files
      Field limit = SiteMapWriter2.class.getDeclaredField("maxUrlsPerFile");
      limit.setAccessible(true);
      // Changes the limit on this one writer instance only.
      limit.setInt(writer, 2);
      File file = dir.resolve("sitemap.xml").toFile();

      // The files are read as soon as write returns, and the new Done listener is never awaited.
      writer.write(crawl.results, SiteMapConfig.create(), file, new ReportExportTest.Done(), "test");

      // Five pages at two per file need sitemap.xml, sitemap1.xml and sitemap2.xml. The index
      // names each of them under the site root, in this order.
      List<String> names = Arrays.asList("sitemap.xml", "sitemap1.xml", "sitemap2.xml");
      List<String> expectedIndex = new ArrayList<>();
      Set<String> written = new HashSet<>();
      for (String name : names) {
        Set<String> locs = entries(dir.resolve(name).toFile(), "url").keySet();
        assertTrue(locs.size() <= 2);
        written.addAll(locs);
        expectedIndex.add(site.url("/") + name);
      }
      // The union shows that all five pages appear across the three files.
      assertEquals(5, written.size());
      assertEquals(expectedIndex, new ArrayList<>(entries(dir.resolve("sitemapindex.xml").toFile(), "sitemap").keySet()));
    }
  }

  @Test
  void leavesOutNoindexCanonicalisedAndPaginatedPagesUnlessAsked() throws Exception {
    try (TestSite site = new TestSite()) {
      // A home page links to a noindex page, a page canonicalised to home, and a paginated page
      // with a prev link.
      site.page("/s/", "<title>Home</title>",
              "<a href=\"/s/noindex\">N</a> <a href=\"/s/canon\">C</a> <a href=\"/s/page2\">P</a>")
          .page("/s/noindex", "<meta name=\"robots\" content=\"noindex\">", "")
          .page("/s/canon", "<link rel=\"canonical\" href=\"/s/\">", "")
          .page("/s/page2", "<link rel=\"prev\" href=\"/s/\">", "");
      TestSite.Crawl crawl = ReportExportTest.crawl(site.url("/s/"));

      // The default config keeps only the home page.
      assertEquals(Arrays.asList(site.url("/s/")),
          new ArrayList<>(entries(export(crawl, SiteMapConfig.create()), "url").keySet()));

      // With all three include flags on, all four pages are listed.
      SiteMapConfig all = SiteMapConfig.create();
      all.setIncludeNoindex(true);
      all.setIncludeCanonicalised(true);
      all.setIncludePaginated(true);
      assertEquals(new HashSet<>(Arrays.asList(site.url("/s/"), site.url("/s/noindex"), site.url("/s/canon"),
          site.url("/s/page2"))), entries(export(crawl, all), "url").keySet());
    }
  }
}
