/*
 * Crawls a local test site in which the home page links to a page that answers 404, builds the
 * inlinks bulk-export menu for the overview element, clicks its seventh item and reads back the
 * CSV that item writes. A ReportExporter subclass skips the save dialog and queues the link report
 * straight to a temporary file. The Done callback passed with it lets the test wait until the
 * queued write has finished before it opens the file.
 */
package seo.spider.ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import au.com.bytecode.opencsv.CSVReader;

import seo.spider.reports.LinkReportRequest;
import seo.spider.reports.LinkReportRequestData;
import seo.spider.reports.ReportExportTest;
import seo.spider.reports.ReportManager;
import seo.spider.seoelements.AllCrawledUriOverview;
import seo.spider.spider.TestSite;
import seo.spider.ui.ReportExporter;

/**
 * Bulk Export > Response Codes > Client Error (4xx) Inlinks writes the pages that link to the 404.
 */
class FilterInlinksMenuTest {

	@TempDir
	Path dir;

	@Test
	void clientErrorInlinksItemExportsTheLinkingPages() throws Exception {
		try (TestSite site = new TestSite()) {
			TestSite.Crawl crawl = ReportExportTest.crawl(site.url("/"));
			File file = dir.resolve("inlinks.csv").toFile();
			ReportExportTest.Done done = new ReportExportTest.Done();
			// Stands in for the save dialog: the request is queued as exportLinkReport queues it.
			ReportExporter exporter = new ReportExporter(null, crawl.results, null, null) {
				@Override
				public void exportLinkReport(LinkReportRequest request) {
					new ReportManager().queueLinkReport(new LinkReportRequestData(request, crawl.results, file, done));
				}
			};
			JMenu menu = MenuBuilder.filterInlinksMenu(
					crawl.results.getElementByName(AllCrawledUriOverview.OVERVIEW_LABEL), exporter);

			// Index 6 is the seventh entry of the menu; the label check on the next line makes a
			// reordered menu fail here instead of silently exporting another report.
			JMenuItem item = menu.getItem(6);
			assertEquals("Client Error (4xx) Inlinks", item.getText());
			item.doClick();

			// await gives null when the report was written without error, so the file is complete
			// before the reader opens it.
			assertNull(done.await());
			try (CSVReader reader = new CSVReader(new FileReader(file))) {
				List<String[]> rows = reader.readAll();
				assertEquals("Client Error (4xx) Inlinks", rows.get(0)[0]);
				assertEquals(Arrays.asList("Type", "Source", "Destination", "Size (Bytes)", "Alt Text", "Anchor",
						"Status Code", "Status", "Follow"), Arrays.asList(rows.get(1)));
				// Row 0 is the report name, row 1 the headings and row 2 the single inlink, so
				// three rows means exactly one linking page.
				assertEquals(3, rows.size());
				String[] row = rows.get(2);
				// Only columns 0, 1, 2, 5, 6 and 8 are compared; Size (Bytes), Alt Text and Status
				// are left unchecked.
				assertEquals(Arrays.asList("HREF", site.url("/"), site.url("/missing"), "Missing", "404", "true"),
						Arrays.asList(row[0], row[1], row[2], row[5], row[6], row[8]));
			}
		}
	}
}
