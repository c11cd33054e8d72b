/*
 * Returns a sender that runs Search Console queries on its own background thread.
 */
package seo.spider.google.searchconsole.service;

import com.google.api.services.webmasters.Webmasters;

public class GscServiceFactory {

	public static GscRequestSender create(Webmasters webmasters) {
		return new GscRequestExecutor(webmasters);
	}
	
}
