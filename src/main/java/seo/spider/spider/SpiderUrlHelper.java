package seo.spider.spider;

import java.util.EnumSet;
import java.util.Set;

import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCrawlConfig;
import seo.spider.data.SpiderURL;
import seo.spider.robots.RobotTestResult;
import seo.spider.spider.HTMLReader.ExtractableElement;

import uk.co.mivotor.utils.urlutil.URLUtil;

/**
 * Decisions about a single crawled URL that both the plain and the rendering crawl make.
 */
public final class SpiderUrlHelper {

	private SpiderUrlHelper() {
	}

	/**
	 * Marks the URL as blocked by robots.txt, with the rule that blocked it, and returns whether
	 * it is to be shown in the results: internal and external blocked URLs each have their own
	 * setting.
	 */
	public static boolean blockByRobots(RobotTestResult result, SpiderCrawlConfig crawlConfig, SpiderURL url) {
		url.setBlockedByRobotsTxt(true);
		url.setMatchedRobotsTxtLine(result.getReason());
		url.setResponseMessage("Blocked by robots.txt");
		return url.isInternal() ? crawlConfig.isShowInternalBlockedByRobots() : crawlConfig.isShowExternalBlockedByRobots();
	}

	/**
	 * What HTMLReader extracts from the page: nothing unless it is HTML; then everything, with
	 * srcset images and hreflang only when the crawl config asks for them. An empty set means the
	 * body is not read.
	 */
	public static Set getExtractableElements(SpiderURL url, SpiderConfig config) {
		Set<ExtractableElement> elements = EnumSet.noneOf(ExtractableElement.class);
		// 4xx/5xx bodies can't be read through getInputStream(), so nothing is extracted from them.
		if (ContentTypeChecks.isHtmlUrl(url) && url.getResponseCode() < 400) {
			elements.add(ExtractableElement.OTHER);
			if (config.getCrawlConfig().isExtractImgSrcSet()) {
				elements.add(ExtractableElement.IMG_SRC_SET);
			}
			if (config.getCrawlConfig().isExtractHreflang()) {
				elements.add(ExtractableElement.HREFLANG);
			}
		}
		return elements;
	}

	/**
	 * The scheme in upper case, e.g. "HTTPS".
	 */
	public static String getProtocolName(SpiderURL url) {
		return URLUtil.getProtocol(url.getUrl()).replace("://", "").toUpperCase();
	}
}
