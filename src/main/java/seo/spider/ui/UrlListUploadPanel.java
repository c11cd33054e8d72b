/*
 * Provides the list-mode panel that gathers a URL list from a file, typed text, the clipboard, a
 * sitemap or a sitemap index and hands it to the spider. Each load builds a fresh reader whose
 * events go through a BufferedProgressListener into a ProgressWindowListener, starts reading
 * asynchronously and shows the progress dialog, which is given this panel. File and sitemap
 * sources use fileListReader, while typed and pasted text use urlListReader. getCurrentUrls
 * prefers the file reader whenever it holds any URLs. Every upload menu item first cancels and
 * clears both readers.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.io.FileReaderConfig;
import seo.spider.io.NullReaderListener;
import seo.spider.io.UrlListFileReader;
import seo.spider.io.UrlListStringReader;
import seo.spider.results.ResultsManager;
import seo.spider.spider.SpiderCommands;
import seo.spider.spider.SpiderListener;
import seo.spider.spider.SpiderStartData;
import seo.spider.ui.components.MenuButton;
import uk.co.mivotor.ui.strings.UiStrings;
import uk.co.mivotor.utils.swing.ZoomScaler;

public class UrlListUploadPanel implements ViewPanel {

	private static final Logger logger = LogManager.getLogger(UrlListUploadPanel.class.getName());

	/**
	 * Resolved once when the class loads, not each time the menu is built.
	 */
	private static final String sitemapMenuLabel = UiStrings.getModeListUploadListButtonSitemap();

	private final Component parent;
	private final UiConfig uiState;
	private final SpiderConfig spiderConfig;
	// Used to start the spider
	private final Refreshable spiderRunner;
	/**
	 * Both buttons are added to the caller's right panel but stay hidden until activate.
	 */
	private final JButton uploadButton, exportButton;
	private final FileChooserFilters chooserFilters;
	private final JTextArea manualUrlArea;
	private final WindowTitleUpdater titleUpdater;
	private final ReportExporter exportTracker;
	private final ResultsManager results;
	/**
	 * Replaced by a new reader on each file or sitemap load, so it is never null.
	 */
	private UrlListFileReader fileListReader;
	private UrlListStringReader urlListReader;
	/**
	 * Set by file, manual and pasted loads and shown as the title's secondary label on OK; sitemap
	 * loads leave the previous value in place.
	 */
	private String listSourceName;

	public UrlListUploadPanel(Component parent, UiConfig uiState, SpiderConfig spiderConfig, ResultsManager results,
							  Refreshable spiderRunner, JPanel rightPanel, WindowTitleUpdater titleUpdater, ReportExporter tracker) {

		this.parent = parent;
		this.uiState = uiState;
		this.spiderConfig = spiderConfig;
		this.results = results;
		this.spiderRunner = spiderRunner;
		// The menu item lambdas read the reader fields only when clicked, so the button can be
		// built before those fields are assigned.
		uploadButton = createUploadButton();
		exportButton = createExportButton();
		chooserFilters = new FileChooserFilters(uiState);
		manualUrlArea = new JTextArea();
		new ComponentAncestorListener(manualUrlArea);
		// Readers with a NullReaderListener let isValid and getCurrentUrls work before anything is
		// loaded.
		fileListReader = new UrlListFileReader(new NullReaderListener(), this.spiderConfig);
		urlListReader = new UrlListStringReader(new NullReaderListener(), this.spiderConfig);
		this.titleUpdater = titleUpdater;
		this.exportTracker = tracker;

		setButtonsVisible(false);
		rightPanel.add(uploadButton);
		rightPanel.add(exportButton);


	}

	@Override
	public void activate(boolean isFirstTime) {
		uploadButton.setText("Upload");
		setButtonsVisible(true);

		// When we enter list mode set the config
		spiderConfig.getCrawlConfig().setListMode(true);
		// These crawl settings are rewritten on every activation, and deactivate does not restore
		// them.
		spiderConfig.getCrawlConfig().setCrawlDepth(0);
		spiderConfig.getCrawlConfig().setFollowRedirects(true);
		spiderConfig.getCrawlConfig().setNormalizeUrls(true);
		spiderConfig.getPersistableState().mInteralURLConfig.setCrawlSubdomains(true);
		spiderConfig.getPersistableState().mInteralURLConfig.setCrawlOutsideStartFolder(true);
	}

	@Override
	public void deactivate() {
		setButtonsVisible(false);
		// Only the file reader is cancelled; text loaded by urlListReader stays.
		fileListReader.cancel();
	}

	@Override
	public boolean isValid() {

		// Valid once either reader holds at least one URL.
		return !fileListReader.getUrls().isEmpty() || !urlListReader.getUrls().isEmpty();
	}

	@Override
	public String getErrorMessage() {
		return "Please upload a valid URL list file.";
	}

	@Override
	public String getErrorTitle() {
		return "Invalid URL list";
	}

	@Override
	public void disable() {
		uploadButton.setEnabled(false);
		exportButton.setEnabled(false);
	}

	@Override
	public void enable() {
		uploadButton.setEnabled(true);
		// Export is enabled only when the results store's URL map has entries.
		boolean hasResults = !results.getResultsStore().urlMap.isEmpty();
		exportButton.setEnabled(hasResults);
	}

	@Override
	public String getDescription() {

		return "";
	}

	@Override
	public void setItems(List urls) {

		// Saved URLs go straight into the file reader without a progress dialog, so getCurrentUrls
		// will return them.
		fileListReader.setUrls(urls);
		titleUpdater.setSecondaryLabel("Loaded from saved crawl");
	}

	@Override
	public UIModeConfig getViewMode() {

		// Default options except the Open recent list, which list mode hides.
		return new UIModeConfig(SpiderMode.LIST).setShowRecentCrawlList(false);
	}

	@Override
	public void startSpider(SpiderCommands spider, SpiderConfig config, ResultsManager results, SpiderListener listener, GoogleServiceManager manager) {
		// The spider gets whichever list getCurrentUrls picks at the moment of starting.
		spider.start(new SpiderStartData(results, config, getCurrentUrls(), listener, manager));
	}

	public void onOkClicked() {
		// User accepted the URLs so start the spider
		logger.info("User clicked OK after loading the file list, starting the spider");

		// spiderRunner is the hook that starts the spider; the title then names where the list
		// came from.
		spiderRunner.refresh();
		titleUpdater.setSecondaryLabel(listSourceName);
	}

	public void onCancelClicked() {
		logger.info("User clicked Cancel clearing data");

		// Restores the button label, cancels the file read and clears the string reader's list.
		uploadButton.setText("Upload");
		fileListReader.cancel();
		urlListReader.clear();
	}

	private void uploadFromFile() {
		logger.info("Asking user to upload file list");
		CheckedFileChooser chooser = createFileChooser();

		// Only an approved selection is read; cancelling just logs, and the menu wrapper has
		// already cancelled and cleared the earlier readers.
		if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
			loadFileList(chooser);
		} else {
			logger.info("File selection cancelled");
		}
	}

	private void enterUrlsManually() {

		logger.info("Asking user to enter file list manually");
		// showOptionDialog returns the index of the chosen option, so Next gives 0, which equals
		// JOptionPane.OK_OPTION; Cancel gives 1 and closing the dialog gives -1.
		Object[] options = {"Next", "Cancel"};
		int result = JOptionPane.showOptionDialog(parent,
				createManualEntryPanel(),
				"URL List",
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null, // use default icon
				options,
				options[0]);
		if (result == JOptionPane.OK_OPTION) {

			listSourceName = UiStrings.getModeContextEnteredManually();
			// The shared text area still holds the user's text after the dialog closes.
			loadUrlText(manualUrlArea.getText());
		} else {
			logger.info("User cancelled manually entering a url list");
		}
	}

	private void pasteUrls() {

		// Clipboard text is loaded without a preview, so the progress dialog is the first thing
		// the user sees.
		String clipboardText = ClipboardUtils.pasteFromClipboard(parent);

		listSourceName = UiStrings.getModeContextPasted();
		loadUrlText(clipboardText);
	}

	private void promptSitemap() {

		logger.info("Asking user for sitemap URL");
		URL sitemapUrl = new UrlPromptDialog(parent).askForUrl();

		// A null URL means the user cancelled, so nothing is loaded.
		if (sitemapUrl != null) {
			loadSitemap(sitemapUrl);
		}
	}

	private void promptSitemapIndex() {
		logger.info("Asking user for sitemap index URL");

		URL sitemapIndexUrl = new UrlPromptDialog(parent).askForUrl();

		if (sitemapIndexUrl != null) {
			loadSitemapIndex(sitemapIndexUrl);
		}
	}

	private void exportList() {
		logger.info("User exporting list");
		// The table model pairs the current URL list with the crawl results.
		exportTracker.exportTableReport("list_mode_export", "Internal - All", "", new UrlListTableModel(results, getCurrentUrls()));
	}

	/**
	 * Same as loadSitemap except that the reader is told to readSitemapAsync instead of
	 * readUrlAsync.
	 */
	private void loadSitemapIndex(URL sitemapIndexUrl) {

		ProgressWindow progressWindow = new ProgressWindow();
		ProgressWindowListener progressListener = new ProgressWindowListener(progressWindow);
		BufferedProgressListener bufferedProgressListener = new BufferedProgressListener(progressListener);
		// The new reader replaces the one cancelled by the menu wrapper and reports through the
		// buffered chain.
		fileListReader = new UrlListFileReader(bufferedProgressListener, spiderConfig);
		fileListReader.readSitemapAsync(sitemapIndexUrl);
		// The read has already started; its events reach the window later through invokeLater on
		// the event thread.
		new ProgressDialogLauncher(progressWindow, parent, this).show();
	}

	private void loadSitemap(URL sitemapUrl) {

		ProgressWindow progressWindow = new ProgressWindow();
		ProgressWindowListener progressListener = new ProgressWindowListener(progressWindow);
		BufferedProgressListener bufferedProgressListener = new BufferedProgressListener(progressListener);
		fileListReader = new UrlListFileReader(bufferedProgressListener, spiderConfig);
		fileListReader.readUrlAsync(sitemapUrl);
		new ProgressDialogLauncher(progressWindow, parent, this).show();
	}

	private CheckedFileChooser createFileChooser() {
		CheckedFileChooser chooser = new CheckedFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Removing the accept-all filter forces one of the configured formats to be selected,
		// which saveChooserDirectory later stores.
		chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
		chooser.setSelectedFile(new File("urllist"));
		chooserFilters.setupChooser(chooser);
		chooser.setCurrentDirectory(new File(uiState.getOpenSaveDir()));
		return chooser;
	}

	private void loadFileList(CheckedFileChooser chooser) {

		// Stores the chosen format and folder first, so both are remembered even if reading fails.
		chooserFilters.saveChooserDirectory(chooser);
		uiState.setOpenSaveDir(chooser.getCurrentDirectory().toString());
		File f = chooser.getSelectedFile();
		listSourceName = f.getName();
		// The selected filter's description goes into FileReaderConfig together with the
		// configured file encoding.
		String name = FileChooserHelper.getSelectedDescription(chooser);

		FileReaderConfig readerConfig = new FileReaderConfig(name,
				spiderConfig.getPersistableState().mCrawlConfig.getFileEncoding());

		ProgressWindow progressWindow = new ProgressWindow();
		ProgressWindowListener progressListener = new ProgressWindowListener(progressWindow);
		BufferedProgressListener bufferedProgressListener = new BufferedProgressListener(progressListener);
		fileListReader = new UrlListFileReader(bufferedProgressListener, spiderConfig);
		fileListReader.readFileAsync(f, readerConfig);
		new ProgressDialogLauncher(progressWindow, parent, this).show();
	}

	private JComponent createManualEntryPanel() {

		JPanel manualEntryPanel = new JPanel(new BorderLayout());
		manualEntryPanel.setPreferredSize(ZoomScaler.newDimension(600, 400));

		JLabel instructionLabel = new JLabel("Manually enter or paste urls. Each url must be on its own line and start with http:// or https://");
		instructionLabel.setBorder(new EmptyBorder(0, 0, ZoomScaler.scale(5), 0));
		manualEntryPanel.add(instructionLabel, BorderLayout.PAGE_START);

		// The text area is reused between prompts, so it is emptied here each time the panel is
		// built.
		manualUrlArea.setText("");
		manualUrlArea.setCaretPosition(0);
		manualUrlArea.setAutoscrolls(true);
		JScrollPane scrollPane = new JScrollPane(manualUrlArea);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		manualEntryPanel.add(scrollPane, BorderLayout.CENTER);

		return manualEntryPanel;
	}

	private void loadUrlText(String clipboardText) {

		ProgressWindow progressWindow = new ProgressWindow();
		ProgressWindowListener progressListener = new ProgressWindowListener(progressWindow);
		BufferedProgressListener bufferedProgressListener = new BufferedProgressListener(progressListener);
		urlListReader = new UrlListStringReader(bufferedProgressListener, spiderConfig);
		urlListReader.readStringAsync(clipboardText);
		new ProgressDialogLauncher(progressWindow, parent, this).show();
	}

	private List getCurrentUrls() {

		// File reader URLs win whenever that list is non-empty; for example, an empty file reader
		// and three pasted URLs returns the three pasted ones.
		return fileListReader.getUrls().isEmpty() ? urlListReader.getUrls() : fileListReader.getUrls();
	}

	private void setButtonsVisible(boolean visible) {

		this.uploadButton.setVisible(visible);
		this.exportButton.setVisible(visible);
	}

	private JMenuItem createMenuItem(String title, ActionListener action) {

		JMenuItem item = new JMenuItem(title);
		// Cancelling and clearing happen before the action, so choosing a menu item and then
		// cancelling its dialog still cancels and clears the earlier readers.
		ActionListener wrappedAction = event -> {

			// Clear any previous data
			fileListReader.cancel();
			urlListReader.clear();
			action.actionPerformed(event);
		};
		item.addActionListener(wrappedAction);
		return item;
	}

	private JButton createUploadButton() {

		MenuButton menuButton = new MenuButton("Upload", createUploadMenu());
		menuButton.getButton().setPreferredSize(ZoomScaler.newDimension(115, 26));
		return menuButton.getButton();
	}

	private JButton createExportButton() {

		JButton button = new JButton("Export");
		// Starts disabled; enable turns it on once results exist.
		button.setEnabled(false);
		button.setToolTipText(
				"Export URLs maintaining the order they were imported");
		button.addActionListener(e -> exportList());

		return button;
	}

	private JPopupMenu createUploadMenu() {

		JPopupMenu menu = new JPopupMenu();
		// Menu order is the order in which items are added here.
		menu.add(createMenuItem("From a File...", e -> uploadFromFile()));
		menu.add(createMenuItem("Enter Manually...", e -> enterUrlsManually()));
		menu.add(createMenuItem("Paste", e -> pasteUrls()));
		menu.add(createMenuItem(sitemapMenuLabel, e -> promptSitemap()));
		menu.add(createMenuItem("Download Sitemap Index...", e -> promptSitemapIndex()));

		return menu;
	}

}
