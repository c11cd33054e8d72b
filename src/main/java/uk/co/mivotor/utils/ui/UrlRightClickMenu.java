/*
 * Builds link strings for context-menu actions on a URL: search-engine index checks, backlink
 * tools, cache and archive views, robots.txt and HTML validation. Most put a fixed service address
 * in front of the URL, some after stripping its protocol. Two parse the URL first and return an
 * empty string when that fails, logging the cause.
 */
package uk.co.mivotor.utils.ui;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.mivotor.utils.urlutil.URLFactory;
import uk.co.mivotor.utils.urlutil.URLUtil;

public class UrlRightClickMenu {

	private static final Logger logger = LogManager.getLogger(UrlRightClickMenu.class);

	private UrlRightClickMenu() {}
	
	public static String getIndexGoogle(String url) {
		return "http://www.google.com/search?q=info:" + URLUtil.removeProtocolPrefix(url);
	}
	
	public static String getIndexYahoo(String url) {
		return "http://search.yahoo.com/search?p=url:" + URLUtil.removeProtocolPrefix(url);
	}
	
	public static String getIndexBing(String url) {
		return "http://www.bing.com/search?q=url:" + URLUtil.removeProtocolPrefix(url);
	}
	
	public static String getBacklinksMajestic(String url) {
		return "https://www.majesticseo.com/reports/search?folder=&q=" + URLUtil.removeProtocolPrefix(url);
	}
	
	public static String getBacklinksOpenSiteExplorer(String url) {
		// Unlike the search-engine links, this one appends the URL with its protocol kept.
		return "https://moz.com/researchtools/ose/links?site=" + url;
	}
	
	public static String getBacklinksAhrefs(String url) {
		return "https://ahrefs.com/site-explorer/overview/v2/exact/live?target=" + url;
	}
	
	public static String getGoogleCache(String url) {
		return "http://webcache.googleusercontent.com/search?q=cache:"+URLUtil.removeProtocolPrefix(url);
	}
	
	public static String getWaybackMachine(String url) {
		return "http://web.archive.org/web/*/"+url;
	}
	
	/**
	 * Resolves the URL's host through DNS, which can block on the network, then searches for the
	 * resolved address. Returns "" if parsing or resolution fails.
	 */
	public static String getOtherDomainsOnIP(String url) {
		String retVal = "";
		try {
			URL address = URLFactory.createURL(url);
			InetAddress ipAddress = InetAddress.getByName(address.getHost());
			retVal = "http://www.bing.com/search?q=ip:" + ipAddress.getHostAddress();
		} catch (MalformedURLException e) {
			logger.info("Failed to launch Show Other Domains On IP, Invalid URL '" + url + "' '" + e.toString() + "'", e);
		} catch (UnknownHostException e) {
			logger.info("Failed to launch Show Other Domains On IP, DNS Resolution failed '" + url + "' '" + e.toString() + "'", e);
		}
		return retVal;
	}
	
	public static String getRobotsTxt(String url) {
		String result = "";
		try {
			URL address = URLFactory.createURL(url);
			URL robots = URLFactory.createURLSafeFile(address.getProtocol(), address.getHost(), address.getPort(), "/robots.txt");
			result = robots.toString();
		} catch (MalformedURLException e) {
			logger.warn("Failed to open robots.txt for " + url + " because " + e.toString(), e);
		}
		return result;
	}
	
	public static String getW3CValidateHTML(String url) {
		return "http://validator.w3.org/check?uri=" + url;
	}
	
}
