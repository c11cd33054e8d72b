package seo.spider.spider;

import java.net.MalformedURLException;
import java.net.URISyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.SpiderURL;
import seo.spider.normalize.AjaxUrls;

/**
 * The AJAX crawling scheme forms of a crawled URL.
 */
public final class UrlEncodingUtils {

	private static final Logger LOG = LogManager.getLogger(UrlEncodingUtils.class);

	private UrlEncodingUtils() {
	}

	/**
	 * True for a URL with a hashbang, and for one crawled in _escaped_fragment_ form because its
	 * page asked for it with a fragment meta tag.
	 */
	public static boolean needsEscapedForm(SpiderURL url) {
		return AjaxUrls.hasHashbang(url.getUrl()) || url.isCrawlInEscapedFragmentForm();
	}

	/**
	 * The URL as the crawler requested it in AJAX mode: the hashbang turned into an
	 * _escaped_fragment_ parameter, or the parameter added when the page was crawled in escaped
	 * form. Any other URL comes back unchanged.
	 */
	public static String getUglyUrl(SpiderURL url) {
		String ugly = url.getUrl();
		try {
			ugly = url.isCrawlInEscapedFragmentForm()
					? AjaxUrls.addEscapedFragmentParam(url.getUrl())
					: AjaxUrls.toEscapedFragment(url.getUrl());
		} catch (MalformedURLException | URISyntaxException e) {
			LOG.warn("Failed to create the ugly url of " + url.getUrl() + ": " + e);
		}
		return ugly;
	}
}
