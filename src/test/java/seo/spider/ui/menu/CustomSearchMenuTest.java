/*
 * Checks the custom search filter's matching on its own, then builds the crawl window's panel,
 * tabs and menus on the event thread and follows the Custom tab's first filter name: first through
 * the Custom > Search dialog, then through a crawl file saved with its own search text. The file
 * is written beforehand by a licensed TestSite crawl of /about, so once the window exists, loading
 * it is the only step left.
 */
package seo.spider.ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderCustomFilter;
import seo.spider.configwindows.ConfigTabsLicenceTest;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.results.ResultsManager;
import seo.spider.spider.SpiderController;
import seo.spider.spider.TestSite;
import seo.spider.ui.DetailsPanel;
import seo.spider.ui.ReportExporter;
import seo.spider.ui.SpiderControlPanel;
import seo.spider.ui.SpiderMode;
import seo.spider.ui.StatusBar;
import seo.spider.ui.Tabs;
import seo.spider.ui.TabsAndDetailsAction;
import seo.spider.ui.UIModeConfig;
import seo.spider.ui.UIStateCoordinator;
import seo.spider.ui.UiConfig;
import uk.co.mivotor.utils.prefs.PreferencesFactory;

/**
 * The Custom tab's filters take the names of the custom search set in Configuration > Custom >
 * Search, or brought by an opened crawl file. Both are licensed only, so the window is built
 * behind the licence check, wired as SEOSpiderUI wires it.
 */
class CustomSearchMenuTest {

	/**
	 * Fields, not locals, because the event-thread block sets them and the later load and polling
	 * read them.
	 */
	private SpiderControlPanel panel;
	private JComboBox<?> filters;

	@Test
	void customSearchKeepsUpperCaseEscapesAndIgnoresCase() {
		SpiderCustomFilter filter = new SpiderCustomFilter();
		filter.setText("\\S+@\\S+");
		// The regex with upper-case \S escapes finds one address in the text.
		assertEquals(1, filter.applyFilter("mail info@example.com today"));
		filter.setText("Welcome");
		// A mixed-case search matches lower-case text once.
		assertEquals(1, filter.applyFilter("<h1>welcome</h1>"));
	}

	@Test
	void customTabFiltersFollowTheDialogAndTheOpenedCrawl(@TempDir Path dir) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display, e.g. Xvfb");
		PreferencesFactory.setFilePath(dir.toString());
		File file = dir.resolve("crawl.seospider").toFile();
		TestSite.Crawl saved = new TestSite.Crawl(true);
		saved.config.getCustomConfig().getFilter(0).setText("Loaded");
		try (TestSite site = new TestSite()) {
			saved.start(site.url("/about"));
			saved.await("finish");
			// Saved after the crawl finishes and while the site is still up; await("saved") blocks
			// until the write has been reported.
			saved.commands.writeStateToDisk(file);
			saved.await("saved");
		}

		SwingUtilities.invokeAndWait(() -> {
			SpiderConfig config = new SpiderConfig(new PersistentConfig(), true);
			ResultsManager results = new ResultsManager(config);
			UiConfig ui = new UiConfig(new PersistentConfig());
			UIStateCoordinator state = new UIStateCoordinator(results);
			ReportExporter exporter = new ReportExporter(ui, results, null, null);
			panel = new SpiderControlPanel(new JFrame(), ui, SpiderController.create(), config, results, new StatusBar(),
					exporter, state, new GoogleServiceManager(config));
			DetailsPanel details = new DetailsPanel(config, results, results.getScreenshots(), exporter);
			Tabs tabs = new Tabs(results, exporter, details, panel);
			tabs.setMode(new UIModeConfig(SpiderMode.SPIDER));
			panel.setCrawlSaver(new TabsAndDetailsAction(tabs, details));
			MenuBuilder menus = new MenuBuilder(exporter, ui, null, null, config, panel, true, panel, state, null,
					new PersistentConfig(), results, null, null, tabs);
			panel.setModeManager(menus);
			JMenuBar bar = menus.build();
			filters = ConfigTabsLicenceTest.find((Container) tabs.getComponentAt(tabs.indexOfTab("Custom")), JComboBox.class)
					.get(0);

			// Types a search into the dialog, as a user would, and closes it.
			Timer typist = new Timer(200, e -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						ConfigTabsLicenceTest.find((JDialog) w, JTextField.class).get(0).setText("Welcome");
						w.dispose();
						((Timer) e.getSource()).stop();
					}
				}
			});
			// The timer fires on the event thread every 200 ms from here on, so it can reach the
			// dialog that the click below opens; it stops itself after typing into one.
			typist.start();
			// Menu 2 is searched for the nested Custom menu, whose first item opens the search
			// dialog.
			for (JMenu custom : ConfigTabsLicenceTest.find(bar.getMenu(2).getPopupMenu(), JMenu.class)) {
				if (custom.getText().equals("Custom")) {
					custom.getItem(0).doClick();
				}
			}
			// The typed text shows as the first filter's name, prefixed "Contains: ", by the time
			// the click returns.
			assertEquals("Contains: Welcome", filters.getItemAt(0));
		});

		SwingUtilities.invokeAndWait(() -> panel.loadCrawl(file));
		// The name may change after loadCrawl returns, so this polls up to 300 × 20 ms = 6 s
		// before the final check.
		for (int i = 0; i < 300 && !"Contains: Loaded".equals(filters.getItemAt(0)); i++) {
			Thread.sleep(20);
		}
		assertEquals("Contains: Loaded", filters.getItemAt(0));
	}
}
