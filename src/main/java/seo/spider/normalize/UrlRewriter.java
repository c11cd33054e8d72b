/*
 * Turns raw link strings into normalized URLs for the crawler, in two modes. normalizeUrl takes an
 * absolute string, while rewriteUrl resolves a link against its page URL and then applies the
 * user's rewriting config. Both pass the URL through encodeForMode, which chains the UrlNormalizer
 * steps in a fixed order, then drop non-http(s) results and, in AJAX mode, URLs that already carry
 * _escaped_fragment_. rewriteUrl reports failure as null, while the normalize methods throw
 * MalformedURLException.
 */
package seo.spider.normalize;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.CrawlerMode;
import seo.spider.config.SpiderURLReWritingConfig;

import uk.co.mivotor.utils.urlutil.URLCodec;
import uk.co.mivotor.utils.urlutil.URLFactory;

public class UrlRewriter {
	
	private static final Logger LOG = LogManager.getLogger(UrlRewriter.class.getName());
	 
	private UrlRewriter() {
	}

	/**
	 * Cleans and expands a raw URL.
	 *
	 * @return a normalized URL
	 * @throws MalformedURLException
	 */
	public static String resolveLink(final String rawLink, final CrawlerMode crawlerMode)
			throws MalformedURLException {
		final String withPrefix = UrlNormalizer.ensureHttpPrefix(rawLink);
		return normalizeLink(withPrefix, crawlerMode);
	}

	/**
	 * @return a normalized URL with encoding added and other cleaning tasks like lowercasing the
	 *         host.
	 */
	public static String normalizeLink(final String resolvedLink, final CrawlerMode crawlerMode)
			throws MalformedURLException {
		return normalizeUrl(resolvedLink, crawlerMode);
	}
	
	public static String normalizeStandard(final String url) throws MalformedURLException {
		return normalizeUrl(url, CrawlerMode.STANDARD);				
	}
	
	public static String rewriteLink(final String rawLink,
									 final URL context,
									 final SpiderURLReWritingConfig config,
									 final CrawlerMode crawlerMode){

		URL url = rewriteUrl(rawLink, context, config, crawlerMode);
		// A null URL (invalid, rejected or non-http) maps to a null string.
		return (url != null) ? url.toString() : null;
	}
	
	public static URL rewriteUrl(final String rawLink,
			 final URL context,
			 final SpiderURLReWritingConfig config,
			 final CrawlerMode crawlerMode) {
		
		URL u = null;
		if (null != rawLink) {

			boolean rejected = false;
			
			try {
				URL linkUrl = UrlNormalizer.resolveAgainst(rawLink, context);
				linkUrl = encodeForMode(linkUrl, crawlerMode);
				// Set only after resolving and encoding succeed, so a later exception must come
				// from the config rewrite and the log line blames the user's regex.
				rejected = true;
				u = UrlNormalizer.rewriteUrl(config, linkUrl);
			} catch (MalformedURLException | UnsupportedEncodingException | URISyntaxException e2) {
				
				// Links with javascript: or data: protocols fail silently; other failures are
				// logged at debug level and give null.
				if (!UrlNormalizer.isUnsupportedProtocolError(e2.getMessage())) {
					String logStr = "Link on page: '" + context.toString() + "' to: '"
							+ rawLink + "' invalid, " + e2.toString();		
					if (rejected) {
						logStr += " caused by a users regex";
					}
					LOG.debug(logStr);
				}
				
				u = null;				
			}
		}

		if (u != null) {

			// Runs after rewriting, since regex rules could change the scheme.
			u = UrlNormalizer.requireHttpScheme(u);

			if (crawlerMode == CrawlerMode.AJAX) {
				u = AjaxUrls.rejectEscapedFragment(u);
			}
		}

		return u;
	}
	
	private static String normalizeUrl(final String url, final CrawlerMode crawlerMode)
			throws MalformedURLException {

		String normalizedUrl = url;
		
		URL u = URLFactory.createURL(url);

		// A URL with an empty host is rejected with MalformedURLException.
		if (u.getHost().length() > 0) {

			try {
				u = encodeForMode(u, crawlerMode);
				u = UrlNormalizer.requireHttpScheme(u);

				if (crawlerMode == CrawlerMode.AJAX) {
					u = AjaxUrls.rejectEscapedFragment(u);
				}
			} catch (UnsupportedEncodingException e2) {
				// Encoding and URI failures, like a rejected scheme, end as a
				// MalformedURLException below.
				u = null;
			} catch (URISyntaxException e3) {
				u = null;				
			}
			
			if (null != u) {
				normalizedUrl = u.toString();
				
			} else {
				throw new MalformedURLException(); 
			}
		} else {
			throw new MalformedURLException();
		}

		return normalizedUrl;
	}
	
	private static URL encodeForMode(URL linkUrl, final CrawlerMode crawlerMode) 
			throws MalformedURLException, UnsupportedEncodingException, URISyntaxException {
		
		linkUrl = UrlNormalizer.toAsciiHost(linkUrl);

		if (crawlerMode != CrawlerMode.RENDER) {
			// RENDER mode keeps all fragments; other modes keep only hashbangs.
			linkUrl = UrlNormalizer.normalizeEmptyQuery(linkUrl);
		}

		// Each later step takes the encoded URL, so port stripping, dot-segment removal, the
		// leading slash and host lowercasing all act on encoded text.
		linkUrl = URLCodec.encodeUrl(linkUrl);

		linkUrl = UrlNormalizer.stripDefaultHttpPort(linkUrl);
		linkUrl = UrlNormalizer.stripDefaultHttpsPort(linkUrl);
		linkUrl = UrlNormalizer.lowercasePath(linkUrl);
		linkUrl = UrlNormalizer.ensureLeadingSlash(linkUrl);
		linkUrl = UrlNormalizer.lowercaseHost(linkUrl);

		return linkUrl;
	}
	
}
