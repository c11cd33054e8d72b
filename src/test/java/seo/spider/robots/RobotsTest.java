/*
 * Parses robots.txt text for the configured robots user agent and checks URLs against it. Each
 * check asserts whether the URL is allowed, which line matched and the reason text. The first
 * three tests build a checker straight from content. The last runs the full query path through
 * RobotsFactory against a local HTTP server that redirects robots.txt, turning the asynchronous
 * callback into a future. JUnit creates a new instance per test, so a user agent set by one test
 * never reaches another.
 */
package seo.spider.robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderUserAgentConfig;

class RobotsTest {

	private static final String ROBOTS = "# robots\n"
			+ "User-agent: *\n"
			+ "Disallow: /private\n"
			+ "Allow: /private/open\n"
			+ "\n"
			+ "User-agent: SEOSpider\n"
			+ "Disallow: /nospider # no crawling here\n";

	private final SpiderConfig config = new SpiderConfig(new PersistentConfig(), true);

	@Test
	void checksUrlsPerUserAgentWithTheMatchedLine() throws Exception {
		URL site = new URL("http://127.0.0.1:8080");
		SpiderUserAgentConfig ua = config.getPersistableState().mUserAgentConfig;

		// The program's own agent has a group of its own, so the '*' rules don't apply to it.
		RobotsChecker own = RobotsCheckerFactory.fromContent(ROBOTS, site, ua);
		RobotTestResult blocked = own.check("http://127.0.0.1:8080/nospider/a.html", false);
		assertFalse(blocked.isAllowed());
		assertEquals(7, blocked.getLineNumber());
		// The reason quotes the matched rule with its path resolved against the site and the
		// trailing comment dropped.
		assertEquals("Blocked by line 7: Disallow: http://127.0.0.1:8080/nospider", blocked.getReason());
		// /private is disallowed only in the star group, which the agent's own group replaces.
		assertTrue(own.check("http://127.0.0.1:8080/private/x", false).isAllowed());

		ua.setRobotsUserAgent("OtherBot");
		RobotsChecker other = RobotsCheckerFactory.fromContent(ROBOTS, site, ua);
		RobotTestResult privatePage = other.check("http://127.0.0.1:8080/private/x", false);
		assertFalse(privatePage.isAllowed());
		assertEquals(3, privatePage.getLineNumber());
		// The longer Allow wins over the shorter Disallow.
		RobotTestResult open = other.check("http://127.0.0.1:8080/private/open/y", false);
		assertTrue(open.isAllowed());
		assertEquals(4, open.getLineNumber());
		// Another agent falls into the star group, which says nothing about /nospider. With no
		// matching rule, the URL is allowed and the line number is 0.
		RobotTestResult unmatched = other.check("http://127.0.0.1:8080/nospider/a.html", false);
		assertTrue(unmatched.isAllowed());
		assertEquals(0, unmatched.getLineNumber());
	}

	@Test
	void defaultAgentFallsBackToGooglebotRulesAndOthersDoNot() throws Exception {
		URL site = new URL("http://127.0.0.1:8080");
		// The file has a group for one named crawler and no star group.
		String googlebotOnly = "User-agent: Googlebot\nDisallow: /g\n";
		SpiderUserAgentConfig ua = config.getPersistableState().mUserAgentConfig;

		// With the default user agent, that named crawler's rules still block /g.
		assertFalse(RobotsCheckerFactory.fromContent(googlebotOnly, site, ua)
				.check("http://127.0.0.1:8080/g/1", false).isAllowed());

		ua.setRobotsUserAgent("OtherBot");
		RobotTestResult other = RobotsCheckerFactory.fromContent(googlebotOnly, site, ua)
				.check("http://127.0.0.1:8080/g/1", false);
		assertTrue(other.isAllowed());
		// A custom agent finds no group of its own and no star group, so it is allowed with this
		// reason.
		assertEquals("No Matching User-Agent", other.getReason());
	}

	@Test
	void agentsListedTogetherShareTheGroupRules() throws Exception {
		URL site = new URL("http://127.0.0.1:8080");
		String shared = "User-agent: OtherBot\nUser-agent: *\nDisallow: /shared\n";
		SpiderUserAgentConfig ua = config.getPersistableState().mUserAgentConfig;
		ua.setRobotsUserAgent("OtherBot");

		RobotTestResult result = RobotsCheckerFactory.fromContent(shared, site, ua)
				.check("http://127.0.0.1:8080/shared/a.html", false);
		assertFalse(result.isAllowed());
		assertEquals(3, result.getLineNumber());
	}

	@Test
	void crawlQueriesDownloadRobotsOnceFollowingARedirect() throws Exception {
		AtomicInteger downloads = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back through getAddress below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// robots.txt answers with a permanent redirect and a length of -1, which means no body.
		server.createContext("/robots.txt", exchange -> {
			exchange.getResponseHeaders().add("Location", "/robots-live.txt");
			exchange.sendResponseHeaders(301, -1);
			exchange.close();
		});
		server.createContext("/robots-live.txt", exchange -> {
			// Only the redirect target counts downloads, so the final count shows how often the
			// file was really fetched.
			downloads.incrementAndGet();
			byte[] body = "User-agent: *\nDisallow: /blocked\n".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/plain");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String site = "http://127.0.0.1:" + server.getAddress().getPort();
			QueryHandler robots = RobotsFactory.create(config);

			RobotTestResult blocked = query(robots, site + "/blocked/page.html");
			assertFalse(blocked.isAllowed());
			assertEquals(2, blocked.getLineNumber());
			assertTrue(query(robots, site + "/fine.html").isAllowed());
			// The second query to the same host must not download the file again.
			assertEquals(1, downloads.get());
		} finally {
			// stop(0) closes the server without waiting for open exchanges.
			server.stop(0);
		}
	}

	private static RobotTestResult query(QueryHandler robots, String url) throws Exception {
		// Both callbacks complete the same future, and the caller reads the allowed flag from the
		// result.
		CompletableFuture<RobotTestResult> answer = new CompletableFuture<>();
		robots.handle(new RobotsQuery(url, false, new RobotsCallback() {
			@Override
			public void onAllowed(RobotTestResult result) {
				answer.complete(result);
			}

			@Override
			public void onDisallowed(RobotTestResult result) {
				answer.complete(result);
			}
		}));
		// Fails with a TimeoutException after 10 seconds instead of hanging when no callback
		// comes.
		return answer.get(10, TimeUnit.SECONDS);
	}
}
