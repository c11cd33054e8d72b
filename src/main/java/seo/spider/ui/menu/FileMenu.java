/*
 * Builds the application's File menu and guards its actions: opening and saving crawls, opening
 * recent crawls, saving or resetting the default configuration, and exiting on non-Mac systems.
 * The two recent-list submenus are created first and embedded in the menu, and this object
 * registers as a results-view listener with the state coordinator and as the config's change
 * callback so it can enable, hide and rebuild them. Every open or save action runs a licence check
 * first; opening also asks before discarding unsaved results, and a single file chooser restricted
 * to crawl files is shared by open and save.
 */
package seo.spider.ui.menu;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.urls.SeoSpiderUrls;
import seo.spider.ui.CheckedFileChooser;
import seo.spider.ui.ConfigManager;
import seo.spider.ui.ExitConfirmer;
import seo.spider.ui.HtmlPane;
import seo.spider.ui.MacOsUtils;
import seo.spider.ui.RecentListListener;
import seo.spider.ui.ResultsViewListener;
import seo.spider.ui.SpiderControlPanel;
import seo.spider.ui.UIModeConfig;
import seo.spider.ui.UIStateCoordinator;
import seo.spider.ui.UiConfig;
import seo.spider.ui.filefilters.FileFilters;
import seo.spider.util.UserAgentDefaults;

import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.logging.UserEventLogger;

public class FileMenu implements RecentListListener, ResultsViewListener {
	private static final Logger logger = LogManager.getLogger(FileMenu.class.getName());

	/**
	 * HTML text for the licence dialog; the link is opened through the HtmlPane it is shown in.
	 */
	private static final String licenceLimitMessage = "This option is only available to licenced users. <a href='"
			+ SeoSpiderUrls.getLicenceUrl() + "'>Purchase a licence</a> to remove this limit";

	private UiConfig crawlControl;
	private Component parent;
	private final boolean licensed;
	private SpiderControlPanel controlPanel;
	private JMenu fileMenu;
	private JMenuItem openItem;
	private JMenuItem saveItem;
	private JMenu defaultsMenu;
	private CheckedFileChooser fileChooser;
	private RecentCrawlsMenu recentCrawlsMenu;
	private ConfigFilesMenu configFilesMenu;
	private UIStateCoordinator stateCoordinator;
	private ExitConfirmer application;
	private SpiderConfig config;

	public FileMenu(final UiConfig crawlControl, final Component parent, final boolean licensed,
					final SpiderControlPanel controlPanel,
					final UIStateCoordinator uiStateCoordinator,
					final ExitConfirmer application,
					final SpiderConfig config) {
		this.crawlControl = crawlControl;
		this.parent = parent;
		this.licensed = licensed;
		this.controlPanel = controlPanel;
		this.stateCoordinator = uiStateCoordinator;
		this.application = application;
		this.config = config;

		// Both submenus must exist before createMenu, which adds their menus into the File menu.
		recentCrawlsMenu = new RecentCrawlsMenu(crawlControl, this);
		configFilesMenu = new ConfigFilesMenu(crawlControl, controlPanel);
		createMenu();
		uiStateCoordinator.register(this);
		// From here on, changes to the recent lists arrive through onChanged.
		crawlControl.setCallback(this);

		fileChooser = new CheckedFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Gives the save dialog an initial file name of "crawl".
		fileChooser.setSelectedFile(new File("crawl"));
		// Removing the accept-all filter leaves the crawl filter as the only choice in the dialog.
		fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
		fileChooser.setFileFilter(FileFilters.seoSpiderCrawlFilter());
	}

	private void createMenu() {
		fileMenu = new JMenu(UiStrings.getMenuFileTitle());

		openItem = new JMenuItem(UiStrings.getMenuFileOpen());
		openItem.addActionListener(e -> chooseCrawlToLoad());
		fileMenu.add(openItem);

		fileMenu.add(recentCrawlsMenu.getMenu());

		saveItem = new JMenuItem(UiStrings.getMenuFileSave());
		// Save starts disabled and only becomes usable once activate or setEditable(true) enables
		// it.
		saveItem.setEnabled(false);
		saveItem.addActionListener(e -> saveProject());
		fileMenu.add(saveItem);

		fileMenu.add(new JSeparator());
		createDefaultsMenu();

		configFilesMenu.attachTo(fileMenu);

		//	Exit menu item - only on PC/Linux
		if (!MacOsUtils.isMacOs()) {
			fileMenu.add(new JSeparator());
			JMenuItem exitItem = new JMenuItem(UiStrings.getMenuFileExit());
			exitItem.addActionListener(e -> {
				UserEventLogger.logUserClick("File->Exit");
				application.confirmExit();
			});
			fileMenu.add(exitItem);
		}
	}

	private void createDefaultsMenu() {
		defaultsMenu = new JMenu(UiStrings.getMenuFileDefaultConfig());
		JMenuItem saveDefaultItem = new JMenuItem(UiStrings.getMenuFileDefaultConfigSaveCurrentAsDefault());
		saveDefaultItem.addActionListener(e -> saveConfigAsDefault());
		saveDefaultItem.setToolTipText("Saves your current configuration as default.");
		defaultsMenu.add(saveDefaultItem);
		JMenuItem resetDefaultItem = new JMenuItem(UiStrings.getMenuFileDefaultConfigClearDefault());
		resetDefaultItem.addActionListener(e -> resetConfigToDefault());
		resetDefaultItem.setToolTipText("Resets your current configuration to the default and saves as default.");
		defaultsMenu.add(resetDefaultItem);
		fileMenu.add(defaultsMenu);
	}


	/**
	 * Enables or disables every input in the menu at once; the exit item is not touched, so exit
	 * stays available.
	 */
	private void setInputEnabled2(boolean enabled) {
		logger.info("FileMenu setInputEnabled(" + enabled + ")");
		openItem.setEnabled(enabled);
		saveItem.setEnabled(enabled);
		defaultsMenu.setEnabled(enabled);
		recentCrawlsMenu.setMenuEnabled(enabled);
		configFilesMenu.setMenuEnabled(enabled);
	}

	@Override
	public void setEditable(final boolean editable) {
		setInputEnabled2(editable);
	}

	@Override
	public void activate() {
		setInputEnabled2(true);
	}

	@Override
	public void deactivate() {
		// Only save is disabled here; open and the other items keep their current state.
		saveItem.setEnabled(false);
	}

	@Override
	public void setMode(final UIModeConfig mode) {
		// The mode decides whether the recent-crawl submenu and its separator are shown and
		// whether save is visible at all.
		configFilesMenu.setMenuVisible(mode.getShowRecentCrawlList());
		saveItem.setVisible(mode.getShowSaveMenuItem());
	}

	private boolean checkLicensed() {
		if (!licensed) {
			JOptionPane.showMessageDialog(parent,
					new HtmlPane(licenceLimitMessage, parent),
					"Licence Required",
					JOptionPane.INFORMATION_MESSAGE);
		}

		// Callers chain this first with &&, so an unlicensed user sees the dialog and no further
		// prompt.
		return licensed;
	}

	private boolean checkSpiderInactive() {
		//	If spider controls are enabled, spider must not be processing....
		if (!openItem.isEnabled()) {
			JOptionPane.showMessageDialog(parent,
					"Project files can only be loaded when the Spider is Inactive.",
					"Spider Busy",
					JOptionPane.INFORMATION_MESSAGE
			);
		}
		// The open item's enabled state stands in for the spider being idle, because
		// setEditable(false) disables it.
		return openItem.isEnabled();
	}

	public void openProjectFile(File file) {
		// Short-circuit order matters: licence, then busy check, then the clear-results prompt, so
		// at most one refusal dialog appears and the prompt only appears once the earlier checks
		// pass.
		if (checkLicensed() && checkSpiderInactive() && confirmClearResults()) {
			loadCrawl(file);
		}
	}

	private void loadCrawl(File file) {
		logger.info("Opening Spider crawl file '" + file.toString() + "'");
		controlPanel.loadCrawl(file);
	}

	private boolean confirmClearResults() {
		// Only unsaved results trigger the prompt; closing the dialog counts as a refusal because
		// only YES confirms.
		boolean confirmed = !stateCoordinator.hasUnsavedResults();
		if (!confirmed) {
			int choice = JOptionPane.showConfirmDialog(null, "Opening a saved crawl will clear your results, are you sure you want to continue?", UserAgentDefaults.getDialogTitle(), JOptionPane.YES_NO_OPTION);
			confirmed = (choice == JOptionPane.YES_OPTION);
		}
		return confirmed;
	}

	private void chooseCrawlToLoad() {
		if (checkLicensed() && confirmClearResults()) {
			// Each time the dialog opens it starts in the directory the config reports for opening
			// and saving.
			fileChooser.setCurrentDirectory(new File(crawlControl.getOpenSaveDir()));

			if (fileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
				loadCrawl(fileChooser.getSelectedFile());
			} else {
				logger.info("Crawl load cancelled");
			}
		}
	}

	public void saveProject() {
		if (checkLicensed()) {
			chooseSaveFile();
		}
	}

	public void saveConfigAsDefault() {
		if (checkLicensed()) {
			new ConfigManager().saveDefaultConfig(parent, config);
		}
	}

	public void resetConfigToDefault() {
		if (checkLicensed()) {
			new ConfigManager().resetDefaultConfig(parent, config);
		}
	}

	private void chooseSaveFile() {
		fileChooser.setCurrentDirectory(new File(crawlControl.getOpenSaveDir()));
		if (fileChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
			File selectedFile = fileChooser.getSelectedFile();
			logger.info("Saving Crawl to file '" + selectedFile.toString() + "'");
			controlPanel.saveCrawl(selectedFile);
			// Results are marked saved right after saveCrawl returns, so a following open no
			// longer asks for confirmation.
			stateCoordinator.markResultsSaved();
		} else {
			logger.info("Project save cancelled");
		}
	}

	public JMenu getMenu() {
		return fileMenu;
	}

	@Override
	public void onChanged() {
		// Both recent lists are rebuilt on each change because this callback does not say which
		// list changed.
		recentCrawlsMenu.rebuildItems();
		configFilesMenu.rebuildItems();
	}

}
