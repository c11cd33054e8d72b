package seo.spider.util;

import seo.spider.googleanalytics.GoogleAnalyticsService;

/**
 * Process-wide settings made once at start, before any connection is opened.
 */
public final class ProcessSetup {

	private ProcessSetup() {
	}

	public static void prepare() {
		// Crawled sites and the Google services may sit on old TLS servers.
		GoogleAnalyticsService.allowLegacyTls();
	}
}
