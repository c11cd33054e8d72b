/*
 * Switches a config from render mode to AJAX mode when the platform cannot render JavaScript,
 * changing the crawl config in place.
 */
package seo.spider.config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.spider.render.BrowserSupport;

public class RenderModeChecker
{
	private static final Logger log = LogManager.getLogger( RenderModeChecker.class );
	
	private RenderModeChecker()
	{
	}
	
	public static void ensureSupportedCrawlerMode(SpiderConfig config)
	{
		SpiderCrawlConfig crawlConfig = config.getPersistableState().mCrawlConfig;
		CrawlerMode crawlerMode = crawlConfig.getCrawlerMode();
		// Any other mode, or a platform that supports rendering, leaves the config as it was.
		if (crawlerMode == CrawlerMode.RENDER && ! BrowserSupport.isRenderingSupported() )
		{
			CrawlerMode newMode = CrawlerMode.AJAX; 
			log.info( "Java Script rendering not supported on this platform, changing mode to: " + newMode );
			crawlConfig.setCrawlerMode( newMode ); 
		}
	}
}
