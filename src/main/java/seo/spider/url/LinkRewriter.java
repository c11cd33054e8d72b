package seo.spider.url;

import java.net.URL;

import seo.spider.config.CrawlerMode;
import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.normalize.UrlRewriter;

/**
 * The link rewriting of normalize.UrlRewriter, under a name that does not clash with the
 * renderer's own UrlRewriter.
 */
public final class LinkRewriter {

	private LinkRewriter() {
	}

	public static String rewriteLink(String rawLink, URL context, SpiderURLReWritingConfig config,
			CrawlerMode crawlerMode) {
		return UrlRewriter.rewriteLink(rawLink, context, config, crawlerMode);
	}
}
