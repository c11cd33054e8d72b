package seo.spider.spider;

import java.net.URL;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;

/**
 * Handler for content retrieved from a URL.
 */
public class PageContentHandler {

	/** Error/Debug logger */
	private static final Logger LOGGER = LogManager.getLogger(PageContentHandler.class.getName());
	
	/** The url of the page the content is from */
	private SpiderURL url;
	/** The base url which may be different inside the content */
	private URL baseUrl;
	/** The adapter to the status of the crawl. Needed for link handling. */
	private SiteUrlMatcher crawlState;
	private SpiderConfig config;
	/**
	 * Passed to HTMLReader as the set of elements it extracts.
	 */
	final Set linkSet;

	/**
	 * @param url The url of the page
	 * @param baseUrl The base url of the page
	 * @param crawlState The adapter to the status of the crawl
	 */
	public PageContentHandler(
			SpiderURL url,
			URL baseUrl,
			SiteUrlMatcher crawlState,
			SpiderConfig config,
			Set linkSet) {
		this.url = url;
		this.baseUrl = baseUrl;
		this.crawlState = crawlState;
		this.config = config;
		this.linkSet = linkSet;
	}

	/**
	 * Read and parse the contents of the page.
	 * @param s The content retrieved for the page
	 */
	public final void parse(String s) {
		// Logs the whole page body at debug level.
		LOGGER.debug("page " + url.getUrl() + " returned: " + s);
		HTMLReader reader = new HTMLReader(url, baseUrl, crawlState, config, linkSet);

		try {
			reader.parse(s);
		} catch (StackOverflowError e) {
			url.setResponseMessage("Failed to parse html due to stack overflow");
			LOGGER.error("Failed to parse url " + url.getUrl(), e);
		}
	}

}
