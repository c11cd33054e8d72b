package seo.spider.configwindows.sitemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import seo.spider.configwindows.ConfigTabsLicenceTest;
import seo.spider.reports.ReportExportTest;
import seo.spider.reports.ReportManager;
import seo.spider.reports.SiteMapRequestData;
import seo.spider.sitemap.SiteMapConfig;
import seo.spider.sitemap.SiteMapConfig$ChangeFrequencyMode;
import seo.spider.sitemap.SiteMapConfig$LastModMode;
import seo.spider.sitemap.SiteMapData$ChangeFrequency;
import seo.spider.spider.TestSite;

/**
 * A custom lastmod and a change frequency by level, set in the dialog's tabs, reach the written sitemap.
 */
class SiteMapConfigDialogTest {

	@TempDir
	Path dir;

	@Test
	void lastModifiedAndChangeFrequencyTabsSetTheSitemapTags() throws Exception {
		try (TestSite site = new TestSite()) {
			TestSite.Crawl crawl = ReportExportTest.crawl(site.url("/"));
			SiteMapConfig config = SiteMapConfig.create();
			Container lastMod = SiteMapConfigDialog.createLastModPanel(config);
			ConfigTabsLicenceTest.find(lastMod, JComboBox.class).get(0).setSelectedItem(SiteMapConfig$LastModMode.CUSTOM_DATE);
			ConfigTabsLicenceTest.find(lastMod, JTextField.class).get(0).setText("2020-01-02");
			List<JComboBox> frequency = ConfigTabsLicenceTest.find(SiteMapConfigDialog.createChangeFrequencyPanel(config), JComboBox.class);
			frequency.get(0).setSelectedItem(SiteMapConfig$ChangeFrequencyMode.LEVEL);
			// the combo of level 1
			frequency.get(2).setSelectedItem(SiteMapData$ChangeFrequency.WEEKLY);

			File file = dir.resolve("sitemap.xml").toFile();
			ReportExportTest.Done done = new ReportExportTest.Done();
			new ReportManager().queueSiteMap(new SiteMapRequestData(crawl.results, file, done, config));
			assertNull(done.await());

			String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
			assertEquals(5, xml.split("<lastmod>2020-01-02</lastmod>").length - 1);
			assertEquals(4, xml.split("<changefreq>weekly</changefreq>").length - 1);
		}
	}
}
