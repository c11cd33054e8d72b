/*
 * Crawls a small test site and sets sitemap options through the dialog's last-modified and
 * change-frequency panels as a user would. It also puts a level-1 priority straight into the
 * config, then writes the sitemap through ReportManager and reads the entries back. The home page
 * keeps the daily frequency and 1.0 priority, while the about page gets the weekly frequency and
 * 0.5 priority set for level 1. Both carry the custom lastmod, and no index file is written.
 */
package seo.spider.configwindows.sitemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Container;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import seo.spider.configwindows.ConfigTabsLicenceTest;
import seo.spider.reports.ReportExportTest;
import seo.spider.reports.ReportManager;
import seo.spider.reports.SiteMapRequestData;
import seo.spider.sitemap.SiteMapConfig;
import seo.spider.sitemap.SiteMapConfig$ChangeFrequencyMode;
import seo.spider.sitemap.SiteMapConfig$LastModMode;
import seo.spider.sitemap.SiteMapData$ChangeFrequency;
import seo.spider.sitemap.SiteMapExportTest;
import seo.spider.spider.TestSite;

/**
 * A custom lastmod and a change frequency by level, set in the dialog's tabs, and the priority per
 * level reach the written sitemap.
 */
class SiteMapConfigDialogTest {

	/**
	 * Each test writes its sitemap into its own directory.
	 */
	@TempDir
	Path dir;

	@Test
	void lastModifiedAndChangeFrequencyTabsSetTheSitemapTags() throws Exception {
		try (TestSite site = new TestSite()) {
			TestSite.Crawl crawl = ReportExportTest.crawl(site.url("/"));
			SiteMapConfig config = SiteMapConfig.create();
			Container lastMod = SiteMapConfigDialog.createLastModPanel(config);
			// The first combo box is the lastmod mode and the first text field is its custom
			// value.
			ConfigTabsLicenceTest.find(lastMod, JComboBox.class).get(0).setSelectedItem(SiteMapConfig$LastModMode.CUSTOM_DATE);
			ConfigTabsLicenceTest.find(lastMod, JTextField.class).get(0).setText("2020-01-02");
			List<JComboBox> frequency = ConfigTabsLicenceTest.find(SiteMapConfigDialog.createChangeFrequencyPanel(config), JComboBox.class);
			// The first combo box switches frequency to per-level mode, and the level combos
			// follow it in order.
			frequency.get(0).setSelectedItem(SiteMapConfig$ChangeFrequencyMode.LEVEL);
			// the combo of level 1
			frequency.get(2).setSelectedItem(SiteMapData$ChangeFrequency.WEEKLY);

			// Set directly on the config, not through a panel.
			config.getLevelToPriority().put(1, 0.5);

			File file = dir.resolve("sitemap.xml").toFile();
			ReportExportTest.Done done = new ReportExportTest.Done();
			new ReportManager().queueSiteMap(new SiteMapRequestData(crawl.results, file, done, config));
			// The assertion expects await to return null once the export has finished without
			// error.
			assertNull(done.await());

			Map<String, Element> urls = SiteMapExportTest.entries(file, "url");
			// All five crawled pages appear, keyed by their URL.
			assertEquals(new HashSet<>(Arrays.asList(site.url("/"), site.url("/about"), site.url("/contact"),
					site.url("/notitle"), site.url("/long"))), urls.keySet());
			Element home = urls.get(site.url("/"));
			Element about = urls.get(site.url("/about"));
			assertEquals(Arrays.asList("2020-01-02", "daily", "1.0"), Arrays.asList(SiteMapExportTest.text(home, "lastmod"),
					SiteMapExportTest.text(home, "changefreq"), SiteMapExportTest.text(home, "priority")));
			assertEquals(Arrays.asList("2020-01-02", "weekly", "0.5"), Arrays.asList(SiteMapExportTest.text(about, "lastmod"),
					SiteMapExportTest.text(about, "changefreq"), SiteMapExportTest.text(about, "priority")));
			// Only the single sitemap file is written.
			assertFalse(new File(file.getParentFile(), "sitemapindex.xml").exists());
		}
	}
}
