/*
 * Serves a robots.txt from a local server and turns a host-and-path string into the site's URL
 * with toSiteUrl. It then downloads through downloadAsync twice: once while the file is served,
 * and once after its context is removed so the server answers 404.
 */
package seo.spider.configwindows.robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;

class RobotsDownloaderTest {

	@Test
	void downloadsTheRobotsFileOfASiteAndReportsAMissingOne() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/robots.txt", exchange -> {
			byte[] body = "User-agent: *\nDisallow: /tmp\n".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		SpiderConfig config = new SpiderConfig(new PersistentConfig(), true);
		try {
			int port = server.getAddress().getPort();
			URL site = RobotsDownloader.toSiteUrl("127.0.0.1:" + port + "/some/page.html").get();
			assertEquals("http://127.0.0.1:" + port, site.toString());
			assertEquals("User-agent: *\nDisallow: /tmp\n", download(site, config));

			// The server has no context for the path any more and replies 404, which the failure
			// message carries.
			server.removeContext("/robots.txt");
			String failure = download(site, config);
			assertTrue(failure.startsWith("Failed to download robots.txt from " + site + ": 404"), failure);
		} finally {
			server.stop(0);
		}
	}

	private static String download(URL site, SpiderConfig config) throws Exception {
		CompletableFuture<String> result = new CompletableFuture<>();
		// The same future is completed by both the success and the failure callback, so it returns
		// either the file text or the error message. get fails after 10 seconds.
		RobotsDownloader.downloadAsync(site, config, result::complete, result::complete);
		return result.get(10, TimeUnit.SECONDS);
	}
}
