package seo.spider.normalize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.URL;

import org.junit.jupiter.api.Test;

import seo.spider.config.CrawlerMode;
import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.config.SpiderURLRegexRule;
import seo.spider.url.LinkRewriter;

class UrlRewriterTest {

	private final URL page = url("http://127.0.0.1/Shop/List.html");

	@Test
	void appliesLowercaseParameterRemovalAndRegexRulesToLinks() {
		SpiderURLReWritingConfig rules = new SpiderURLReWritingConfig();
		rules.setConvertToLowercase(true);
		rules.getRemoveParameters().add("sid");
		rules.getRegexRules().add(new SpiderURLRegexRule("/old/", "/new/"));

		// Lowercased, sid removed (id kept), /old/ rewritten, the fragment dropped.
		assertEquals("http://127.0.0.1/new/page.html?id=7",
				UrlRewriter.rewriteLink("../Old/Page.html?sid=AB12&id=7#top", page, rules, CrawlerMode.STANDARD));
		// The renderer's requests go through the same rewriting.
		assertEquals("http://127.0.0.1/new/page.html",
				LinkRewriter.rewriteLink("/OLD/page.html?sid=1", page, rules, CrawlerMode.STANDARD));
		// Without rules a link is only normalised: default port and dot segments go, case stays.
		assertEquals("http://127.0.0.1/Shop/A%20B.html?sid=1",
				UrlRewriter.rewriteLink("http://127.0.0.1:80/Shop/./A B.html?sid=1", page, new SpiderURLReWritingConfig(),
						CrawlerMode.STANDARD));
	}

	@Test
	void dropsLinksThatCannotBeCrawled() {
		SpiderURLReWritingConfig none = new SpiderURLReWritingConfig();
		assertNull(UrlRewriter.rewriteLink("mailto:info@127.0.0.1", page, none, CrawlerMode.STANDARD));
		assertNull(UrlRewriter.rewriteLink("javascript:void(0)", page, none, CrawlerMode.STANDARD));
		// In AJAX mode a hashbang survives, and an already escaped fragment link is dropped.
		assertEquals("http://127.0.0.1/app#!/a", UrlRewriter.rewriteLink("/app#!/a", page, none, CrawlerMode.AJAX));
		assertNull(UrlRewriter.rewriteLink("/app?_escaped_fragment_=/a", page, none, CrawlerMode.AJAX));

		// A user's regex with a bad group reference drops the link instead of failing the page.
		SpiderURLReWritingConfig badRule = new SpiderURLReWritingConfig();
		badRule.getRegexRules().add(new SpiderURLRegexRule("page", "$2"));
		assertNull(UrlRewriter.rewriteLink("/page.html", page, badRule, CrawlerMode.STANDARD));
	}

	private static URL url(String s) {
		try {
			return new URL(s);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
