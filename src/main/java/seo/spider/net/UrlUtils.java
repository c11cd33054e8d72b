package seo.spider.net;

import java.net.MalformedURLException;
import java.net.URL;

import seo.spider.normalize.UrlNormalizer;

public final class UrlUtils {

	private UrlUtils() {
	}

	/**
	 * Throws unless the URL is http or https; see UrlNormalizer.requireHttpProtocol.
	 */
	public static void requireHttpProtocol(URL url) throws MalformedURLException {
		UrlNormalizer.requireHttpProtocol(url);
	}
}
