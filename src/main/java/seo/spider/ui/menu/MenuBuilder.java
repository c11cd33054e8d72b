/*
 * Builds the main menu bar from four helper menus (File, View Mode, Licence, Help) and four menus
 * it makes itself (Configuration, Bulk Export, Reports, Sitemaps), and answers the window-level
 * calls by passing them to FileMenu and HelpMenu. Items that depend on the mode are recorded in
 * modeItems through modeItem(), each with a predicate on UIModeConfig. setMode stores the mode and
 * sets every recorded component's visibility from its predicate. It may be called before build(),
 * in which case build() applies the stored mode to the freshly made items. Menu actions read the
 * mode and configuration at click time, not at build time.
 */
package seo.spider.ui.menu;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import seo.spider.config.PersistentConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.config.SpiderURLReWritingConfig;
import seo.spider.configwindows.AcceptLanguageConfigDialog;
import seo.spider.configwindows.ConfigListPanel;
import seo.spider.configwindows.ConfigListTableModel;
import seo.spider.configwindows.ConfigTabs;
import seo.spider.configwindows.CustomExtractionConfigUI;
import seo.spider.configwindows.CustomSearchConfigUI;
import seo.spider.configwindows.ExcludeListConfigUI;
import seo.spider.configwindows.ParameterRemovalPanel;
import seo.spider.configwindows.RobotsTxtDialog;
import seo.spider.configwindows.SpeedConfigDialog;
import seo.spider.configwindows.SpiderInternalURLConfigUI;
import seo.spider.configwindows.SpiderProxyConfigUI;
import seo.spider.configwindows.UrlRewritingPanel;
import seo.spider.configwindows.UrlRewritingPanel2;
import seo.spider.configwindows.UserAgentConfigDialog;
import seo.spider.configwindows.UserInterfaceConfigDialog;
import seo.spider.configwindows.authentication.AuthDialog;
import seo.spider.configwindows.google.analytics.GoogleAnalyticsConfigUI;
import seo.spider.configwindows.google.searchconsole.GSCConfigUI;
import seo.spider.configwindows.robots.RobotsConfigDialog;
import seo.spider.configwindows.sitemap.SiteMapConfigDialog;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.reports.LinkReportRequest;
import seo.spider.reports.LinkReportRequestData.ReportType;
import seo.spider.results.ResultsManager;
import seo.spider.seoelements.OverviewElement;
import seo.spider.sitemap.SiteMapConfig;
import seo.spider.ui.ConfigurableTable;
import seo.spider.ui.ExitConfirmer;
import seo.spider.ui.ReportExporter;
import seo.spider.ui.ResultsViewListener;
import seo.spider.ui.SEOSpiderUI;
import seo.spider.ui.SpiderControlPanel;
import seo.spider.ui.Tabs;
import seo.spider.ui.UIModeConfig;
import seo.spider.ui.UIStateCoordinator;
import seo.spider.ui.UiConfig;
import seo.spider.ui.app.MainWindow;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.logging.UserEventLogger;
import uk.co.mivotor.utils.utils.SystemInfo;

/**
 * Builds the main window's menu bar and serves the native application menu. Items the current mode
 * does not offer are hidden.
 */
public class MenuBuilder implements MainWindow, ModeManager, ResultsViewListener {

	private final ReportExporter exporter;
	private final SEOSpiderUI frame;
	private final UiConfig uiConfig;
	private final SpiderConfig spiderConfig;
	private final boolean licensed;
	/**
	 * Passed to the robots.txt custom dialog and the authentication dialog.
	 */
	private final SpiderControlPanel describable;
	private final UIStateCoordinator uiState;
	private final ResultsManager results;
	private final GoogleServiceManager googleService;
	/**
	 * Refreshed after the spider and custom search panels close, so the results' filter choices
	 * follow the edited configuration.
	 */
	private final Tabs resultTabs;

	private final FileMenu fileMenu;
	private final ViewModeMenu viewModeMenu;
	private final HelpMenu helpMenu;
	private final LicenceMenu licenceMenu;
	/**
	 * Items shown only when their mode flag is set, with the flag's getter.
	 */
	private final Map<JComponent, Predicate<UIModeConfig>> modeItems = new LinkedHashMap<>();
	/**
	 * Null until the first setMode; the Spider configuration item passes whatever value it holds
	 * at click time to ConfigTabs.
	 */
	private UIModeConfig mode;

	public MenuBuilder(ReportExporter exporter, UiConfig uiConfig, SEOSpiderUI frame, ImageIcon icon,
			SpiderConfig spiderConfig, SpiderControlPanel controlPanel, boolean licensed, SpiderControlPanel describable,
			UIStateCoordinator uiState, ExitConfirmer exitConfirmer, PersistentConfig persistentConfig,
			ResultsManager results, GoogleServiceManager googleService, SystemInfo systemInfo, Tabs tabs) {
		this.exporter = exporter;
		this.frame = frame;
		this.uiConfig = uiConfig;
		this.spiderConfig = spiderConfig;
		this.licensed = licensed;
		this.describable = describable;
		this.uiState = uiState;
		this.results = results;
		this.googleService = googleService;
		this.resultTabs = tabs;

		fileMenu = new FileMenu(uiConfig, frame, licensed, controlPanel, uiState, exitConfirmer, spiderConfig);
		helpMenu = new HelpMenu(frame, icon, persistentConfig, systemInfo, licensed);
		licenceMenu = new LicenceMenu(frame, systemInfo);
		// Registers this builder with the state coordinator before the view mode menu exists; the
		// view mode menu is registered right after it is made.
		uiState.register(this);
		// Built last: it switches the control panel to the saved mode at once.
		viewModeMenu = new ViewModeMenu(frame, uiConfig, controlPanel, uiState);
		uiState.register(viewModeMenu);
	}

	/**
	 * Menus are added left to right in this order. Each call makes new Configuration, Bulk Export,
	 * Reports and Sitemaps menus and adds their items to modeItems.
	 */
	public JMenuBar build() {
		JMenuBar bar = new JMenuBar();
		bar.add(fileMenu.getMenu());
		bar.add(viewModeMenu.getMenu());
		bar.add(createConfigurationMenu());
		bar.add(createBulkExportMenu());
		bar.add(createReportsMenu());
		bar.add(createSitemapsMenu());
		bar.add(licenceMenu.getMenu());
		bar.add(helpMenu.getMenu());
		// A mode set before build() was applied when none of these items were recorded yet, so it
		// is applied again here. When no mode has arrived, the items keep their default visibility
		// until the first setMode.
		if (mode != null) {
			setMode(mode);
		}
		return bar;
	}

	/**
	 * Opens a crawl file, with File > Open's licence and busy checks.
	 */
	@Override
	public void openFile(File file) {
		fileMenu.openProjectFile(file);
	}

	@Override
	public void showAbout() {
		helpMenu.showAboutDialog();
	}

	@Override
	public void save() {
		fileMenu.saveProject();
	}

	/**
	 * The crawl stays paused and the user is offered to save it.
	 */
	@Override
	public void cancelCrawl() {
		// Goes through the same File menu save path as save().
		save();
	}

	@Override
	public ViewModeMenu getViewModeMenu() {
		return viewModeMenu;
	}

	@Override
	public void setEditable(boolean b) {
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void setMode(UIModeConfig uiMode) {
		mode = uiMode;
		// Runs in the order the items were recorded. A hidden submenu hides all its children
		// whatever their own predicates say; for example, when getShowCustom is false, Custom
		// Search cannot be reached even though it has no predicate of its own.
		modeItems.forEach((component, shown) -> component.setVisible(shown.test(mode)));
	}

	private JMenu createConfigurationMenu() {
		JMenu menu = new JMenu(UiStrings.getMenuConfigurationTitle());
		// showPanel is modal, so refreshFilterOptions runs only after the user closes the spider
		// configuration dialog.
		menu.add(item(UiStrings.getMenuConfigurationSpider(),
				e -> {
					showPanel(new ConfigTabs(spiderConfig, mode).getComponent(), UiStrings.getMenuConfigurationSpider());
					resultTabs.refreshFilterOptions();
				}));
		JMenu robots = new JMenu(UiStrings.getMenuConfigurationRobotsTxt());
		robots.add(item(UiStrings.getMenuConfigurationRobotsTxtSettings(), e -> RobotsTxtDialog.show(frame, spiderConfig)));
		robots.add(item(UiStrings.getMenuConfigurationRobotsTxtCustom(),
				e -> RobotsConfigDialog.show(frame, spiderConfig, describable)));
		// The whole robots.txt submenu is recorded, so both of its items share one flag.
		menu.add(modeItem(robots, UIModeConfig::getShowRobotsConfig));
		menu.add(modeItem(item(UiStrings.getMenuConfigurationUrlRewriting(), e -> showUrlRewriting()),
				UIModeConfig::getShowURLRewriting));
		menu.add(modeItem(item(UiStrings.getMenuConfigurationInclude(),
				e -> showPanel(new SpiderInternalURLConfigUI(spiderConfig), UiStrings.getMenuConfigurationInclude())),
				UIModeConfig::getShowInclude));
		menu.add(modeItem(item(UiStrings.getMenuConfigurationExclude(),
				e -> showPanel(new ExcludeListConfigUI(spiderConfig), UiStrings.getMenuConfigurationExclude())),
				UIModeConfig::getShowExclude));
		menu.add(modeItem(item(UiStrings.getMenuConfigurationSpeed(), e -> SpeedConfigDialog.show(frame, spiderConfig)),
				UIModeConfig::getShowSpeed));
		JMenu httpHeader = new JMenu(UiStrings.getMenuConfigurationHttpHeader());
		httpHeader.add(item(UiStrings.getMenuConfigurationHttpHeaderUserAgent(), e -> UserAgentConfigDialog.show(frame, spiderConfig)));
		httpHeader.add(item(UiStrings.getMenuConfigurationHttpHeaderAcceptLanguage(),
				e -> AcceptLanguageConfigDialog.show(frame, spiderConfig)));
		menu.add(modeItem(httpHeader, UIModeConfig::getShowHttpHeader));

		JMenu custom = new JMenu(UiStrings.getMenuConfigurationCustom());
		custom.add(item(UiStrings.getMenuConfigurationCustomSearch(),
				e -> {
					showPanel(new CustomSearchConfigUI(spiderConfig), UiStrings.getMenuConfigurationCustomSearch());
					resultTabs.refreshFilterOptions();
				}));
		custom.add(item(UiStrings.getMenuConfigurationCustomExtraction(),
				e -> showPanel(new CustomExtractionConfigUI(spiderConfig), UiStrings.getMenuConfigurationCustomExtraction())));
		menu.add(modeItem(custom, UIModeConfig::getShowCustom));

		JMenu api = new JMenu(UiStrings.getMenuConfigurationApiAccess());
		api.add(item(UiStrings.getMenuConfigurationApiAccessGoogleAnalytics(),
				e -> showPanel(new GoogleAnalyticsConfigUI(googleService.getAnalytics(), spiderConfig, results, uiState,
						googleService.createStateListener()), UiStrings.getMenuConfigurationApiAccessGoogleAnalytics())));
		api.add(item(UiStrings.getMenuConfigurationApiAccessGoogleSearchConsole(),
				e -> showPanel(new GSCConfigUI(googleService.getSearchConsole(), spiderConfig, results, uiState,
						googleService.createStateListener()), UiStrings.getMenuConfigurationApiAccessGoogleSearchConsole())));
		menu.add(modeItem(api, UIModeConfig::getShowApiConfig));

		// Not passed to modeItem, so Authentication shows in every mode, as do the User Interface
		// submenu and the Configuration menu itself.
		menu.add(item("Authentication", e -> AuthDialog.show(frame, spiderConfig, describable)));
		menu.add(modeItem(item(UiStrings.getMenuConfigurationProxy(),
				e -> showPanel(new SpiderProxyConfigUI(spiderConfig.getProxyConfig()), UiStrings.getMenuConfigurationProxy())),
				UIModeConfig::getShowProxy));

		JMenu userInterface = new JMenu(UiStrings.getMenuConfigurationUserInterface());
		userInterface.add(item(UiStrings.getMenuConfigurationUserInterfaceSettings(), e -> UserInterfaceConfigDialog.show(frame, uiConfig)));
		userInterface.add(item(UiStrings.getMenuConfigurationUserInterfaceResetColumns(), e -> ConfigurableTable.resetAll()));
		menu.add(userInterface);
		return menu;
	}

	private JMenu createBulkExportMenu() {
		JMenu menu = new JMenu(UiStrings.getMenuBulkExportTitle());
		menu.add(reportItem(ReportType.ALL_OUT_LINKS, UiStrings.getMenuBulkExportAllOutlinks()));
		menu.add(reportItem(ReportType.ANCHOR_TEXT, UiStrings.getMenuBulkExportAllAnchorText()));
		JMenu images = new JMenu(UiStrings.getMenuBulkExportImages());
		images.add(reportItem(ReportType.IMAGES, UiStrings.getMenuBulkExportAllImages()));
		images.add(item(UiStrings.getMenuBulkExportImagesMissingAltText(), e -> exporter.exportImagesMissingAltText()));
		// The oversized-image size limit is read once when the label is made, so the label keeps
		// that number until the menus are built again.
		images.add(item(UiStrings.getMenuBulkExportOversizedImages(
				spiderConfig.getPersistableState().mFilterWaterMarksConfig.getImageMaxSizeKiloBytes()),
				e -> exporter.exportOversizedImages()));
		menu.add(images);
		menu.addSeparator();
		// One inlinks submenu per element active when the menu is built. Each cast assumes
		// OverviewElement, and each submenu shows only if the mode allows that element's name.
		for (Object o : results.getActiveElements()) {
			OverviewElement element = (OverviewElement) o;
			menu.add(modeItem(filterInlinksMenu(element, exporter), m -> m.isSEOElementAllowed(element.getName())));
		}
		// The Bulk Export menu is recorded as well, so getShowBulkExportMenu can hide it even when
		// some element submenus are allowed.
		return modeItem(menu, UIModeConfig::getShowBulkExportMenu);
	}

	/**
	 * One item per filter of the element, exporting the inlinks of that filter's URLs.
	 */
	static JMenu filterInlinksMenu(OverviewElement element, ReportExporter exporter) {
		// Package-visible and static so it needs no builder. An element with no labels yields an
		// empty submenu; each label becomes a SEO_ELEMENT_FILTER_INLINKS request whose display
		// name is the item's text.
		JMenu menu = new JMenu(element.getName());
		for (String label : element.getLabels()) {
			LinkReportRequest request = new LinkReportRequest(ReportType.SEO_ELEMENT_FILTER_INLINKS, element.getName(), label);
			menu.add(item(request.getDisplayName(), new ReportActionListener(exporter, request)));
		}
		return menu;
	}

	private JMenu createReportsMenu() {
		JMenu menu = new JMenu(UiStrings.getMenuReportsTitle());
		menu.add(modeItem(item(UiStrings.getMenuReportsCrawlOverview(), e -> exporter.exportOverview()),
				UIModeConfig::getShowCrawlOverview));
		menu.add(modeItem(item(UiStrings.getMenuReportsRedirectChains(),
				e -> exporter.exportRedirectChains(viewModeMenu.getModeCode())), UIModeConfig::getShowRedirectChains));
		menu.add(modeItem(reportItem(ReportType.CANONICAL_ERRORS, UiStrings.getMenuReportsCanonicalErrors()),
				UIModeConfig::getShowCanonicalErrors));
		menu.add(modeItem(reportItem(ReportType.INSECURE_CONTENT, UiStrings.getMenuReportsInsecureContent()),
				UIModeConfig::getShowInsecureContentReport));
		menu.add(modeItem(reportItem(ReportType.REL_NEXT_PREV_ERRORS, UiStrings.getMenuReportsRelNextPrevErrors()),
				UIModeConfig::getShowRelNextPrevErrors));
		JMenu hreflang = new JMenu(UiStrings.getMenuReportsHreflang());
		hreflang.add(reportItem(ReportType.HFREF_LANG_ERRORS, UiStrings.getMenuReportsHreflangErrors()));
		hreflang.add(item(UiStrings.getMenuReportsHreflangMissingConfirmationLinks(), e -> exporter.exportHreflangMissing()));
		hreflang.add(item(UiStrings.getMenuReportsHreflangNonCanonicalConfirmationLinks(),
				e -> exporter.exportHreflangNonCanonical()));
		hreflang.add(item(UiStrings.getMenuReportsHreflangInconsistentLanguageConfirmationLinks(),
				e -> exporter.exportHreflangIncorrectLanguage()));
		menu.add(modeItem(hreflang, UIModeConfig::getShowHreflangMenu));
		// The SERP summary item is never recorded, so it appears in every mode.
		menu.add(item(UiStrings.getMenuReportsSerpSummary(), e -> exporter.exportSerpSummary()));
		menu.add(modeItem(item(UiStrings.getMenuReportsGaGscNotMatched(), e -> exporter.exportGoogleServiceReport()),
				UIModeConfig::getShowGaNotMatchedReport));
		return menu;
	}

	private JMenu createSitemapsMenu() {
		JMenu menu = new JMenu(UiStrings.getMenuSitemapsTitle());
		// Each click makes a new config (create() for the XML sitemap, createMinimal() for
		// images), so changes made in the dialog do not carry over to the next click.
		menu.add(item(UiStrings.getMenuSitemapsCreateXmlSitemap(), e -> exportSiteMap(SiteMapConfig.create(), "sitemap")));
		menu.add(item(UiStrings.getMenuSitemapsCreateImagesSitemap(),
				e -> exportSiteMap(SiteMapConfig.createMinimal(), "image_sitemap")));
		return modeItem(menu, UIModeConfig::getShowSiteMapsMenu);
	}

	private void exportSiteMap(SiteMapConfig config, String name) {
		// The export runs only when the dialog returns true; otherwise nothing is written.
		if (SiteMapConfigDialog.show(frame, config)) {
			exporter.exportSiteMap(config, name);
		}
	}

	private void showUrlRewriting() {
		// The first two tabs edit this same rewriting config object, and the last two work on
		// spiderConfig.
		SpiderURLReWritingConfig config = spiderConfig.getPersistableState().mUrlReWritingConfig;
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Remove Parameters", new ParameterRemovalPanel(licensed, config).getComponent());
		tabs.addTab("Regex Replace", new ConfigListPanel(licensed, new ConfigListTableModel(config, licensed)).createPanel());
		tabs.addTab("Options", new UrlRewritingPanel(spiderConfig).createPanel());
		tabs.addTab("Test", new UrlRewritingPanel2(spiderConfig).buildPanel());
		showPanel(tabs, UiStrings.getMenuConfigurationUrlRewriting());
	}

	/**
	 * The panels write the configuration as they are edited.
	 */
	private void showPanel(Component panel, String title) {
		// The logged event is "Configuration->" followed by the dialog title, e.g.
		// "Configuration->" plus the proxy title for the Proxy item.
		UserEventLogger.logUserClick("Configuration->" + title);
		// Modal: returns only once the dialog is closed, which the spider and custom search
		// actions rely on to refresh filters afterwards.
		JOptionPane.showMessageDialog(frame, panel, title, JOptionPane.PLAIN_MESSAGE);
	}

	private JMenuItem reportItem(ReportType type, String label) {
		JMenuItem item = new JMenuItem(label);
		// The request carries only the report type, unlike the per-filter inlinks requests that
		// also name an element and a label.
		item.addActionListener(new ReportActionListener(exporter, new LinkReportRequest(type)));
		return item;
	}

	private static JMenuItem item(String label, ActionListener action) {
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(action);
		return item;
	}

	/**
	 * Returns the same component so calls can nest inline. Visibility is not set here; it takes
	 * effect at the next setMode. A component recorded twice keeps one entry, with the later
	 * predicate.
	 */
	private <T extends JComponent> T modeItem(T component, Predicate<UIModeConfig> shown) {
		modeItems.put(component, shown);
		return component;
	}
}
