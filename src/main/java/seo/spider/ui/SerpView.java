/*
 * Runs SERP mode input. The upload button opens a chooser restricted to CSV and Excel files, and
 * the chosen file is read asynchronously by the shared SerpFileReader, with this object as its
 * ProgressListener. The reader's callbacks arrive off the event thread and are passed through
 * invokeLater to the ProgressWindow shown in a modal dialog. OK calls refresh on the control
 * panel. When the spider starts, startSpider hands it a copy of the rows read. isValid gates that
 * start on at least one row having been read.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.config.SpiderConfig;
import seo.spider.google.service.GoogleServiceManager;
import seo.spider.io.ProgressListener;
import seo.spider.io.SerpFileReader;
import seo.spider.results.ResultsManager;
import seo.spider.spider.SpiderCommands;
import seo.spider.spider.SpiderListener;
import seo.spider.spider.SpiderSerpData;
import seo.spider.ui.filefilters.FileFilters;

import uk.co.mivotor.utils.swing.ZoomScaler;

/**
 * SERP mode input: a file of URLs with their titles and descriptions is uploaded, read with its
 * progress shown, and on OK handed to the spider to be checked offline.
 */
public class SerpView implements ViewPanel, ProgressListener {

	private static final Logger logger = LogManager.getLogger(SerpView.class);

	private final Frame parent;
	private final UiConfig uiConfig;
	private final Refreshable spiderRunner;
	private final JButton uploadButton;
	/**
	 * There is one reader for the view's lifetime. The rows from the latest read stay in it until
	 * the next read, and both isValid and startSpider read them from here.
	 */
	private final SerpFileReader reader = new SerpFileReader();
	/**
	 * A new window is made for each chosen file and is null before the first choice. The reader
	 * callbacks write to whichever window is current.
	 */
	private ProgressWindow progressWindow;
	/**
	 * Empty until a file is chosen; getDescription returns it as the view's description.
	 */
	private String fileName = "";

	public SerpView(Frame parent, UiConfig uiConfig, SpiderControlPanel spiderRunner, JPanel container) {
		this.parent = parent;
		this.uiConfig = uiConfig;
		this.spiderRunner = spiderRunner;
		uploadButton = new JButton("Upload File");
		uploadButton.setPreferredSize(ZoomScaler.newDimension(115, 26));
		uploadButton.setToolTipText("Upload a file of url, title and description columns");
		uploadButton.addActionListener(e -> chooseFile());
		uploadButton.setVisible(false);
		container.add(uploadButton);
	}

	@Override
	public void activate(boolean isFirstTime) {
		uploadButton.setVisible(true);
	}

	@Override
	public void deactivate() {
		uploadButton.setVisible(false);
		// Stops a read still in progress when the user leaves SERP mode, so it does not keep
		// filling rows for a mode no longer shown.
		reader.cancel();
	}

	@Override
	public void disable() {
		uploadButton.setEnabled(false);
	}

	@Override
	public void enable() {
		uploadButton.setEnabled(true);
	}

	@Override
	public String getDescription() {
		return fileName;
	}

	@Override
	public String getErrorMessage() {
		return "Please upload a file with url, title and description columns.";
	}

	@Override
	public String getErrorTitle() {
		return "Invalid SERP file";
	}

	/**
	 * Only the page title and meta description results apply to SERP data.
	 */
	@Override
	public UIModeConfig getViewMode() {
		// With the allow list on, only elements added here pass isSEOElementAllowed, so the
		// results tabs show just Page Titles and Meta Description.
		return new UIModeConfig(SpiderMode.SERP)
				.setUseSEOElementAllowList(true)
				.addAllowedSEOElement("Page Titles")
				.addAllowedSEOElement("Meta Description")
				.setShowCrawlOverview(false)
				.setShowSiteStructure(false)
				.setShowResponseTimes(false)
				.setShowInAndOutLinks(false)
				.setShowImageInfo(false)
				.setShowRenderPage(false)
				.setShowRightClickRespider(false)
				.setShowRecentCrawlList(false)
				// SERP data has no crawled site: the crawl reports, bulk exports and sitemaps stay hidden.
				.setShowRedirectChains(false)
				.setShowCanonicalErrors(false)
				.setShowInsecureContentReport(false)
				.setShowRelNextPrevErrors(false)
				.setShowHreflangMenu(false)
				.setShowGaNotMatchedReport(false)
				.setShowBulkExportMenu(false)
				.setShowSiteMapsMenu(false);
	}

	@Override
	public boolean isValid() {
		// True once the latest read has produced at least one row. A file whose read found no rows
		// leaves the view invalid, and the spider is not started from it.
		return !reader.getRows().isEmpty();
	}

	/**
	 * A restored crawl brings no SERP rows.
	 */
	@Override
	public void setItems(List items) {
	}

	@Override
	public void startSpider(SpiderCommands commands, SpiderConfig config, ResultsManager results, SpiderListener listener,
			GoogleServiceManager googleServiceManager) {
		// The rows are copied, so the spider's data does not change if another file is read
		// afterwards.
		commands.readSERPData(new SpiderSerpData(results, config, new ArrayList<>(reader.getRows()), listener));
	}

	@Override
	public void onStart() {
		SwingUtilities.invokeLater(() -> progressWindow.appendMessage("Started reading " + fileName));
	}

	@Override
	public void onMessage(String message) {
		// Null and empty messages from the reader are dropped rather than added to the window as
		// blank lines.
		if (message != null && !message.isEmpty()) {
			SwingUtilities.invokeLater(() -> progressWindow.appendMessage(message));
		}
	}

	@Override
	public void onRowCount(int rows) {
		SwingUtilities.invokeLater(() -> {
			progressWindow.appendMessage("Completed reading, found " + rows + " rows");
			// finish is told whether anything was read, for example 0 rows gives finish(false) and
			// 250 rows gives finish(true).
			progressWindow.finish(rows > 0);
		});
	}

	private void chooseFile() {
		CheckedFileChooser chooser = new CheckedFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// With the accept-all filter removed, only the four spreadsheet formats added below can be
		// picked.
		chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
		chooser.addChoosableFileFilter(FileFilters.csvFilter());
		chooser.addChoosableFileFilter(FileFilters.windowsCsvFilter());
		chooser.addChoosableFileFilter(FileFilters.xlsFilter());
		chooser.addChoosableFileFilter(FileFilters.xlsxFilter());
		// Preselects the filter of the format used last time, which is stored on a successful
		// choice below.
		FileChooserHelper.selectFilterByName(chooser, uiConfig.getSerpModeFormat());
		chooser.setCurrentDirectory(new File(uiConfig.getOpenSaveDir()));
		// Cancelling the chooser leaves the file name, the saved format and the directory as they
		// were.
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
			logger.info("SERP file selection cancelled");
			return;
		}
		String format = FileChooserHelper.getSelectedExtension(chooser);
		// An empty extension keeps the format saved before, rather than overwriting it with
		// nothing.
		if (!format.isEmpty()) {
			uiConfig.setSerpModeFormat(format);
		}
		uiConfig.setOpenSaveDir(chooser.getCurrentDirectory().toString());
		File file = chooser.getSelectedFile();
		fileName = file.getName();
		logger.info("Reading SERP file " + file);

		// The reader is started before showProgress, because the modal dialog's setVisible blocks
		// until the dialog is closed; a read begun after it would only start once the dialog had
		// gone.
		progressWindow = new ProgressWindow();
		progressWindow.getOKButton().addActionListener(e -> spiderRunner.refresh());
		// Cancel stops the read, and the listener added in showProgress also closes the dialog.
		progressWindow.getCancelButton().addActionListener(e -> reader.cancel());
		reader.readAsync(file, "UTF-8", this);
		showProgress();
	}

	private void showProgress() {
		JDialog dialog = new JDialog(parent, "Reading SERP File", true);
		JPanel buttons = new JPanel();
		buttons.add(progressWindow.getOKButton());
		buttons.add(progressWindow.getCancelButton());
		progressWindow.getOKButton().addActionListener(e -> dialog.dispose());
		progressWindow.getCancelButton().addActionListener(e -> dialog.dispose());
		dialog.getContentPane().add(progressWindow, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.PAGE_END);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}
}
