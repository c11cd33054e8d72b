/*
 * Reads a SERP CSV with SerpFileReader in the background, waits for the row-count callback, and
 * feeds each line to the default SerpSnippet as a SpiderURL. It then checks how the snippet
 * truncates its title and description rows to their widths. The file has a title row, a headings
 * row, two data rows and an end marker, and the row after the marker must not be read. toSpiderUrl
 * turns a line into a result with its title and a description meta.
 */
package seo.spider.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;
import seo.spider.io.ProgressListener;
import seo.spider.io.SerpFileLine;
import seo.spider.io.SerpFileReader;

class SerpSnippetTest {

	private static final String LONG_TITLE = "Blue Suede Shoes for Every Occasion - Free Delivery and Returns on All Orders | Example Shop";
	private static final String LONG_DESCRIPTION = "Our blue suede shoes are handmade from the softest leather, with cushioned soles "
			+ "for all-day comfort. Choose from twenty colours and every size from 3 to 13, with free delivery, "
			+ "free returns and a two year guarantee on every pair we sell.";

	@TempDir
	Path dir;

	@BeforeAll
	static void headless() {
		// Set before any AWT class loads, so the snippet can be built without a display.
		System.setProperty("java.awt.headless", "true");
	}

	@Test
	void readsASerpFileAndTruncatesTheLongTitleAndDescription() throws Exception {
		File file = dir.resolve("serp.csv").toFile();
		// Two header rows come before the data. The end of data line stops reading, so the row
		// after it never becomes a result.
		Files.write(file.toPath(), Arrays.asList(
				"SERP export,,",
				"URL,Page Title,Meta Description",
				"http://127.0.0.1/shoes,\"" + LONG_TITLE + "\",\"" + LONG_DESCRIPTION + "\"",
				"http://127.0.0.1/,Example Shop,Shoes and boots.",
				"end of data,,",
				"http://127.0.0.1/after,Not read,Not read"), StandardCharsets.UTF_8);

		SerpFileReader reader = new SerpFileReader();
		CountDownLatch done = new CountDownLatch(1);
		reader.readAsync(file, "UTF-8", new ProgressListener() {
			public void onStart() {
			}

			public void onMessage(String message) {
			}

			// This is the only callback the test waits on, and it marks the end of reading.
			public void onRowCount(int rows) {
				done.countDown();
			}
		});
		assertTrue(done.await(20, TimeUnit.SECONDS));
		List<SerpFileLine> rows = reader.getRows();
		// Only the two rows between the headings and the end marker are read.
		assertEquals(2, rows.size());
		assertEquals(new SerpFileLine("http://127.0.0.1/shoes", LONG_TITLE, LONG_DESCRIPTION), rows.get(0));

		SerpSnippet snippet = (SerpSnippet) SerpStyles.createDefault();

		snippet.updateRows(toSpiderUrl(rows.get(0)));
		TruncatableText title = snippet.getTitleRow();
		// getFontSize is compared against getMaxWidth here, and the long title exceeds it.
		assertTrue(title.getFontSize() > title.getMaxWidth(), "title pixel width " + title.getFontSize());
		// Truncated text ends with a space and an ellipsis, and the text before them is a prefix
		// of the full title.
		assertTrue(title.getDisplayText().endsWith(" \u2026"), title.getDisplayText());
		assertTrue(LONG_TITLE.startsWith(title.getDisplayText().replace(" \u2026", "")));
		TruncatableText description = snippet.getDescriptionRow();
		// A negative remaining width marks the description as overflowing.
		assertTrue(description.getRemainingWidth() < 0);
		assertTrue(description.getDisplayText().endsWith(" \u2026"));
		assertTrue(description.getVisibleLength() < LONG_DESCRIPTION.length());

		snippet.updateRows(toSpiderUrl(rows.get(1)));
		// The short title is shown whole with width to spare, and the short description gets no
		// ellipsis.
		assertEquals("Example Shop", snippet.getTitleRow().getDisplayText());
		assertTrue(snippet.getTitleRow().getFontSize() > 0 && snippet.getTitleRow().getRemainingWidth() > 0);
		assertFalse(snippet.getDescriptionRow().getDisplayText().contains("\u2026"));
	}

	/** As the SERP mode crawl turns each line into a result. */
	private static SpiderURL toSpiderUrl(SerpFileLine line) {
		// Only the URL, title and description meta are set. No other field of a crawl result is
		// filled.
		SpiderURL url = new SpiderURL(line.getUrl());
		url.setContentType("text/html");
		url.addTitle(line.getTitle());
		url.addMeta(new Meta("description", line.getDescription()));
		return url;
	}
}
