package seo.spider.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SpiderCrawlConfigTest {

	@Test
	void theFreeVersionCrawlCapSurvivesSettingTheLimitNumber() {
		SpiderCrawlConfig free = new SpiderConfig(new PersistentConfig(), false).getCrawlConfig();
		assertTrue(free.isMaxUrlsEnabled());
		assertEquals(500, free.getMaxUrls());

		// The limits panel passes the spinner's number; that sets the limit, never the switch.
		free.setLimitSearchTotal(100000);
		assertTrue(free.isMaxUrlsEnabled());
		assertEquals(100000, free.getMaxUrls());

		SpiderCrawlConfig licensed = new SpiderConfig(new PersistentConfig(), true).getCrawlConfig();
		assertFalse(licensed.isMaxUrlsEnabled());
		licensed.setLimitSearchTotalEnabled(true);
		assertTrue(licensed.isMaxUrlsEnabled());
	}

}
