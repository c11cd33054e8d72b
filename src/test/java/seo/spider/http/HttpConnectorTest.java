/*
 * Serves two pages from a local HttpServer, opens them with HttpConnector.openConnection and
 * decodes them with ContentDecoder.readBody. The checks cover decoding in the right charset,
 * whether it is named in the header or only in the page, and the User-Agent and Accept-Encoding
 * headers of the last request.
 */
package seo.spider.http;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;

class HttpConnectorTest {

	private final SpiderConfig config = new SpiderConfig(new PersistentConfig(), true);
	private HttpServer server;
	/**
	 * Written by the server's handler thread and read by the test after the fetch returns.
	 */
	private String userAgent;
	private String acceptEncoding;

	@BeforeEach
	void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which fetch reads back from getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Latin: ISO-8859-1 in the header is read as windows-1252, so byte 0x80 is the euro sign.
		serve("/latin", "text/html; charset=ISO-8859-1", "<p>Caf\u00e9 \u20ac5</p>", "windows-1252");
		// Cyrillic: no charset in the header, only in the page's meta tag.
		serve("/cyrillic", "text/html", "<html><head><meta charset=\"windows-1251\"></head><body>\u041f\u0440\u0438\u0432\u0435\u0442</body></html>", "windows-1251");
		server.start();
	}

	@AfterEach
	void stopServer() {
		server.stop(0);
	}

	@Test
	void fetchesAndDecodesAGzipPageInItsCharset() throws Exception {
		assertEquals("<p>Caf\u00e9 \u20ac5</p>", fetch("/latin"));
		// These request headers come from openConnection with the default config.
		assertEquals("SEOSpider", userAgent);
		assertEquals("gzip", acceptEncoding);
	}

	@Test
	void findsTheCharsetInTheHtmlWhenTheHeaderHasNone() throws Exception {
		assertEquals("<html><head><meta charset=\"windows-1251\"></head><body>\u041f\u0440\u0438\u0432\u0435\u0442</body></html>",
				fetch("/cyrillic"));
	}

	private String fetch(String path) throws Exception {
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
		HttpURLConnection connection = HttpConnector.openConnection(new URL(url), config);
		return ContentDecoder.readBody(connection.getInputStream(), connection.getContentLength(),
				connection.getContentType(), connection.getContentEncoding(), url);
	}

	/**
	 * The body is sent gzipped only when the request asked for exactly "gzip", and only then is
	 * Content-Encoding set, so the decoder must follow that header.
	 */
	private void serve(String path, String contentType, String html, String charset) {
		server.createContext(path, exchange -> {
			userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
			acceptEncoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
			ByteArrayOutputStream gz = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
				// The page is encoded in the given charset, not in UTF-8, so readBody has to find
				// that charset to get the text back.
				out.write(html.getBytes(Charset.forName(charset)));
			}
			boolean gzip = "gzip".equals(acceptEncoding);
			byte[] body = gzip ? gz.toByteArray() : html.getBytes(Charset.forName(charset));
			exchange.getResponseHeaders().add("Content-Type", contentType);
			if (gzip) {
				exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			}
			// The body length is known beforehand, so it is sent as a fixed Content-Length.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}
}
