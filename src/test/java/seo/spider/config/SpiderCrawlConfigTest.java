/*
 * Checks two crawl-config rules. In the free build the URL cap stays switched on when its number
 * is changed, and a licensed build starts with the cap off. Switching the URL input handler back
 * after a depth of 0 was set clears the depth limit.
 */
package seo.spider.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import seo.spider.ui.ClearableTextField;
import seo.spider.ui.UiConfig;
import seo.spider.ui.UrlInputHandler;

class SpiderCrawlConfigTest {

	@Test
	void theFreeVersionCrawlCapSurvivesSettingTheLimitNumber() {
		SpiderCrawlConfig free = new SpiderConfig(new PersistentConfig(), false).getCrawlConfig();
		assertTrue(free.isMaxUrlsEnabled());
		// The free build starts with the cap on at 500.
		assertEquals(500, free.getMaxUrls());

		// The limits panel passes the spinner's number; that sets the limit, never the switch.
		free.setLimitSearchTotal(100000);
		assertTrue(free.isMaxUrlsEnabled());
		assertEquals(100000, free.getMaxUrls());

		SpiderCrawlConfig licensed = new SpiderConfig(new PersistentConfig(), true).getCrawlConfig();
		assertFalse(licensed.isMaxUrlsEnabled());
	}

	@Test
	void backInSpiderModeTheListModeDepthLimitIsDropped() {
		SpiderConfig config = new SpiderConfig(new PersistentConfig(), false);
		config.getCrawlConfig().setCrawlDepth(0); // as UrlListUploadPanel.activate does
		new UrlInputHandler(new UiConfig(new PersistentConfig()), config, new ClearableTextField("url"), new JPanel())
				.activate(false);
		// The depth of 0 set above no longer counts as a limit.
		assertFalse(config.getCrawlConfig().isLimitDepth());
	}

}
