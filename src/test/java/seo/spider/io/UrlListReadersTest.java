/*
 * Feeds URL lists to UrlListFileReader and UrlListStringReader as text, CSV, XLS and XLSX files, a
 * sitemap file, a gzipped sitemap over HTTP, a sitemap index with one unreachable child, and
 * pasted text. Reads are asynchronous. A Listener latch, released by onCount or onError, ends the
 * wait, and the reader's collected items are then mapped to encoded URLs. Every case expects LINES
 * without its line that is no URL.
 */
package seo.spider.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.sun.net.httpserver.HttpServer;

import seo.spider.config.CrawlerMode;
import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;

import uk.co.mivotor.utils.gridfilewriter.FileWriterFactory;
import uk.co.mivotor.utils.gridfilewriter.GridFileWriter;

class UrlListReadersTest {

	/**
	 * The middle line is no URL, so URLS is LINES without it.
	 */
	private static final List<String> LINES = Arrays.asList("http://127.0.0.1/a", "not a url", "https://127.0.0.1/b?q=1");
	private static final List<String> URLS = Arrays.asList("http://127.0.0.1/a", "https://127.0.0.1/b?q=1");
	/**
	 * The same three lines appear as loc entries, so the sitemap holds the invalid one as well.
	 */
	private static final String SITEMAP = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\">"
			+ LINES.stream().map(u -> "<url><loc>" + u + "</loc></url>").collect(Collectors.joining())
			+ "</urlset>";

	@TempDir
	Path dir;

	private final SpiderConfig config = new SpiderConfig(new PersistentConfig(), true);
	/**
	 * Each test instance gets its own Listener, whose latch can be released only once.
	 */
	private final Listener listener = new Listener();

	@ParameterizedTest
	@ValueSource(strings = {"txt", "csv", "xls", "xlsx", "xml"})
	void readsTheUrlsOfAFileAndSkipsALineThatIsNoUrl(String type) throws Exception {
		File file = dir.resolve("list." + type).toFile();
		if (type.equals("xml")) {
			Files.write(file.toPath(), SITEMAP.getBytes(StandardCharsets.UTF_8));
		} else if (type.startsWith("xls")) {
			// Spreadsheets get one value per row through GridFileWriter, and the flush writes the
			// file before it is read.
			GridFileWriter writer = FileWriterFactory.createGridFileWriter(file.getPath(), "urls");
			for (String line : LINES) {
				writer.writeValueLine(Arrays.asList(line));
			}
			writer.flush();
		} else {
			Files.write(file.toPath(), LINES);
		}

		UrlListFileReader reader = new UrlListFileReader(listener, config);
		reader.readFileAsync(file, new FileReaderConfig("UTF-8", CrawlerMode.STANDARD));

		assertEquals(URLS, listener.await(reader.getUrls()));
	}

	@Test
	void readsADownloadedGzipSitemap() throws Exception {
		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
			out.write(SITEMAP.getBytes(StandardCharsets.UTF_8));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sitemap.xml.gz", exchange -> {
			// The gzip is marked only by the content type, with no Content-Encoding header, so the
			// reader must unpack the body itself.
			exchange.getResponseHeaders().add("Content-Type", "application/x-gzip");
			exchange.sendResponseHeaders(200, gz.size());
			exchange.getResponseBody().write(gz.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			UrlListFileReader reader = new UrlListFileReader(listener, config);
			reader.readUrlAsync(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/sitemap.xml.gz"));

			assertEquals(URLS, listener.await(reader.getUrls()));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void aSitemapIndexKeepsTheUrlsOfItsSitemapsWhenOneCannotBeDownloaded() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The port is known before start, because create has already bound the socket.
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		int closedPort;
		// The port is free and then closed again, so the download of the second sitemap fails.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		byte[] index = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><sitemapindex><sitemap><loc>" + base
				+ "/sitemap.xml</loc></sitemap><sitemap><loc>http://127.0.0.1:" + closedPort
				+ "/gone.xml</loc></sitemap></sitemapindex>").getBytes(StandardCharsets.UTF_8);
		server.createContext("/index.xml", exchange -> {
			exchange.sendResponseHeaders(200, index.length);
			exchange.getResponseBody().write(index);
			exchange.close();
		});
		server.createContext("/sitemap.xml", exchange -> {
			byte[] body = SITEMAP.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// the failed download reports an error of its own; the read ends with the count
			Listener listener = new Listener() {
				@Override
				public void onError(String message) {
				}
			};
			UrlListFileReader reader = new UrlListFileReader(listener, config);
			reader.readSitemapAsync(new URL(base + "/index.xml"));

			assertEquals(URLS, listener.await(reader.getUrls()));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void readsPastedText() throws Exception {
		UrlListStringReader reader = new UrlListStringReader(listener, config);
		reader.readStringAsync(String.join("\n", LINES));

		// An empty list is passed just to wait for the end. The reader's items are checked next,
		// and the URLs reported through onUrl after that.
		listener.await(new ArrayList<>());
		assertEquals(URLS, encoded(reader.getUrls()));
		assertTrue(listener.urls.containsAll(URLS));
	}

	private static List<String> encoded(List<?> items) {
		// Each item is a UrlListItem, and its encoded URL is what the tests compare.
		return items.stream().map(i -> ((UrlListItem) i).getEncodedUrl()).collect(Collectors.toList());
	}

	/** Waits for the count (or an error) that ends a read. */
	private static class Listener implements ReaderListener {
		private final CountDownLatch done = new CountDownLatch(1);
		private final List<String> urls = new ArrayList<>();
		/**
		 * Stays null unless onError is called, so await fails the test on any reported error.
		 */
		private String error;

		List<String> await(List<?> items) throws InterruptedException {
			// False after 20 seconds means the read never ended with a count or an error.
			assertTrue(done.await(20, TimeUnit.SECONDS));
			assertEquals(null, error);
			return encoded(items);
		}

		@Override
		public void onComplete() {
		}

		@Override
		public void onUrl(String url) {
			urls.add(url);
		}

		@Override
		public void onCount(int count) {
			done.countDown();
		}

		@Override
		public void onError(String message) {
			error = message;
			done.countDown();
		}
	}
}
