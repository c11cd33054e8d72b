/*
 * Feeds hand-built SpiderURL results into a ResultsManager and reads back the URL lists behind tab
 * and filter names. The tests check how titles, robots directives, canonicals, hreflang links and
 * response codes sort pages into filters. page builds an internal HTML result, list looks up one
 * tab's filter, and contains scans a list with equals. config and results are instance fields, so
 * each test starts from a fresh manager. The noindex test also resets it and changes the crawl
 * config between two passes over the same pages.
 */
package seo.spider.seoelements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.data.Hreflang;
import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;
import seo.spider.results.ResultsManager;
import seo.spider.results.SpiderURLList;

/**
 * The rules the tabs' filters rest on, driven through ResultsManager as the crawl feeds it.
 */
class SeoElementRulesTest {

	private final SpiderConfig config = new SpiderConfig(new PersistentConfig(), false);
	private final ResultsManager results = new ResultsManager(config);

	/**
	 * Every page is internal and HTML, so only the status and titles vary. Each title argument
	 * adds one title, and passing none leaves the page without a title.
	 */
	private static SpiderURL page(String url, int code, String... titles) {
		SpiderURL page = new SpiderURL(url);
		page.setInternal(true);
		page.setResponseCode(code);
		page.setContentType("text/html; charset=UTF-8");
		for (String title : titles) {
			page.addTitle(title);
		}
		return page;
	}

	private SpiderURLList list(String element, String filter) {
		return results.getUrlList(element, filter);
	}

	/**
	 * Scans by index and equals, since the list is read only by position.
	 */
	private static boolean contains(SpiderURLList list, SpiderURL url) {
		for (int i = 0; i < list.size(); i++) {
			if (list.getUrl(i).equals(url)) {
				return true;
			}
		}
		return false;
	}

	@Test
	void titlesAreCountedMissingDuplicateOverLengthAndMultiple() {
		SpiderURL home = page("https://example.com/", 200, "Home");
		SpiderURL copy = page("https://example.com/copy", 200, "Home");
		SpiderURL none = page("https://example.com/none", 200);
		SpiderURL longer = page("https://example.com/long", 200, "x".repeat(66), "Second");
		// The 404 page is internal HTML too, yet the titles filters must leave it out.
		SpiderURL gone = page("https://example.com/gone", 404);
		for (SpiderURL url : new SpiderURL[] {home, copy, none, longer, gone}) {
			results.addUrl(url);
		}

		assertEquals(4, list("Page Titles", "All").size(), "only internal 2xx HTML pages");
		assertEquals(1, list("Page Titles", "Missing").size());
		assertTrue(contains(list("Page Titles", "Missing"), none));
		// home and copy share the title Home.
		assertEquals(2, list("Page Titles", "Duplicate").size());
		assertEquals(1, list("Page Titles", "Over X Characters").size(), "66 > 65, the default");
		// A second title puts the long page under Multiple.
		assertTrue(contains(list("Page Titles", "Multiple"), longer));
	}

	@Test
	void noindexAndCanonicalisedPagesAreKeptOutOnlyWhenRespected() {
		SpiderURL noindex = page("https://example.com/n", 200, "N");
		noindex.addMeta(new Meta("robots", "noindex, follow"));
		SpiderURL none = page("https://example.com/x", 200, "X");
		// none comes here as an X-Robots-Tag value, not a meta tag.
		none.addXRobotsTag("none");
		SpiderURL canonicalised = page("https://example.com/c?s=1", 200, "C");
		// A URL with a parameter canonicalises to its clean form, while self below canonicalises
		// to itself.
		canonicalised.addCanonical("https://example.com/c");
		SpiderURL self = page("https://example.com/c", 200, "S");
		self.addCanonical("https://example.com/c");

		// These static checks look at a page on its own, before anything is added to the results.
		assertTrue(RobotsDirectiveSeoElement.isNoindex(noindex));
		assertTrue(RobotsDirectiveSeoElement.isNoindex(none), "none counts as noindex");
		assertFalse(RobotsDirectiveSeoElement.isNoindex(self));
		assertTrue(RobotsDirectiveSeoElement.hasNonSelfCanonical(canonicalised));
		assertFalse(RobotsDirectiveSeoElement.hasNonSelfCanonical(self));

		for (SpiderURL url : new SpiderURL[] {noindex, none, canonicalised, self}) {
			results.addUrl(url);
		}
		String directives = RobotsDirectiveSeoElement.elementName;
		// The Noindex filter holds one page, while the page carrying none is listed under None.
		assertEquals(1, list(directives, "Noindex").size());
		assertTrue(contains(list(directives, "None"), none));
		assertTrue(contains(list(directives, "Follow"), noindex));
		// follow in the meta content puts the page under Follow only.
		assertFalse(contains(list(directives, "Nofollow"), noindex), "follow is not nofollow");
		// Exactly one of the four pages falls under the secondary label.
		assertEquals(1, list(directives, RobotsDirectiveSeoElement.secondaryLabel).size());

		// reset clears the results, so the same objects can be added again under new settings.
		results.reset();
		// With noindex and canonicals respected, three pages drop out of Internal and only self
		// remains. self also stays under Page Titles.
		config.getCrawlConfig().setRespectNoindex(true);
		config.getCrawlConfig().setRespectCanonical(true);
		for (SpiderURL url : new SpiderURL[] {noindex, none, canonicalised, self}) {
			results.addUrl(url);
		}
		assertEquals(1, list("Internal", "All").size());
		assertTrue(contains(list("Page Titles", "All"), self));
	}

	@Test
	void hreflangConfirmationIssuesWaitForTheirTargets() {
		// en lists de and lists the es URL under code it. de, fr and es each list en, but en has
		// no entry for fr.
		String en = "https://example.com/en", de = "https://example.com/de";
		String fr = "https://example.com/fr", es = "https://example.com/es";
		SpiderURL enPage = page(en, 200), dePage = page(de, 200);
		SpiderURL frPage = page(fr, 200), esPage = page(es, 200);
		enPage.addHreflang(new Hreflang("en", en, en));
		enPage.addHreflang(new Hreflang("de", en, de));
		enPage.addHreflang(new Hreflang("it", en, es));
		dePage.addHreflang(new Hreflang("de", de, de));
		dePage.addHreflang(new Hreflang("en", de, en));
		frPage.addHreflang(new Hreflang("fr", fr, fr));
		frPage.addHreflang(new Hreflang("en", fr, en));
		esPage.addHreflang(new Hreflang("es", es, es));
		esPage.addHreflang(new Hreflang("en", es, en));

		// The English page comes last, so the others are checked again when it arrives.
		for (SpiderURL url : new SpiderURL[] {frPage, esPage, dePage}) {
			results.addUrl(url);
		}
		// Before en arrives, no page is reported missing, because each return link waits for its
		// target.
		assertEquals(0, list(HreflangTab.tabName, HreflangTab.missingLabel).size());
		results.addUrl(enPage);

		SpiderURLList missing = list(HreflangTab.tabName, HreflangTab.missingLabel);
		SpiderURLList inconsistent = list(HreflangTab.tabName, HreflangTab.inconsistentLanguageLabel);
		// fr lacks a return link from en. es is inconsistent because en's link to it uses language
		// it while es declares es.
		assertEquals(1, missing.size());
		assertTrue(contains(missing, frPage), "en does not link back to fr");
		assertEquals(1, inconsistent.size());
		assertTrue(contains(inconsistent, esPage), "en links back to es as it");
		assertEquals(0, list(HreflangTab.tabName, HreflangTab.nonCanonicalLabel).size());
		// No page adds an x-default entry, so all four are listed.
		assertEquals(4, list(HreflangTab.tabName, HreflangTab.missingXDefaultLabel).size());
	}

	@Test
	void responseCodesFallInTheirClassBuckets() {
		// Status 0 together with the blocked-by-robots flag.
		SpiderURL blocked = page("https://example.com/private", 0);
		blocked.setBlockedByRobotsTxt(true);
		SpiderURL[] urls = {page("https://example.com/", 200), page("https://example.com/old", 301),
				page("https://example.com/missing", 404), page("https://example.com/error", 503),
				page("https://example.com/timeout", 0), blocked};
		for (SpiderURL url : urls) {
			results.addUrl(url);
		}

		String codes = AllCrawledUriOverview.OVERVIEW_LABEL;
		// All six are listed, including both pages with status 0.
		assertEquals(6, list(codes, AllCrawledUriOverview.ALL_LABEL).size());
		assertTrue(contains(list(codes, AllCrawledUriOverview.SUCCESS_LABEL), urls[0]));
		assertTrue(contains(list(codes, AllCrawledUriOverview.REDIRECTION_LABEL), urls[1]));
		assertTrue(contains(list(codes, AllCrawledUriOverview.CLIENT_ERROR_LABEL), urls[2]));
		assertTrue(contains(list(codes, AllCrawledUriOverview.SERVER_ERROR_LABEL), urls[3]));
		// Only the timeout page counts as zero status. The blocked page has the same status but
		// goes to unknown.
		assertEquals(1, list(codes, AllCrawledUriOverview.ZERO_STATUS_LABEL).size());
		assertTrue(contains(list(codes, AllCrawledUriOverview.UNKNOWN_STATUS_LABEL), blocked));
	}
}
