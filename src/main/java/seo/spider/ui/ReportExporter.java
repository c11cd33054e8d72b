/*
 * Turns UI export actions into queued report jobs. Each public export method gives runExport a log
 * name, a supplier that builds and shows a fresh save dialog and returns its result, and a handler
 * that wraps the chosen file and a listener list into a request and queues it on the
 * ReportManager. The chooser field is shared state: the supplier replaces it, and runExport and
 * the listener factories then read its selected file, directory and filter. These reads must
 * therefore happen after the dialog closes. Cancelling the dialog queues nothing.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.function.IntSupplier;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.SpiderURL;
import seo.spider.reports.FilterOption;
import seo.spider.reports.FilteredReportRequest;
import seo.spider.reports.LinkReportRequest;
import seo.spider.reports.LinkReportRequestData;
import seo.spider.reports.ReportContext;
import seo.spider.reports.ReportListener;
import seo.spider.reports.ReportListenerList;
import seo.spider.reports.ReportManager;
import seo.spider.reports.ReportRequestBase;
import seo.spider.reports.ReportRequestData;
import seo.spider.reports.SerpSummaryReport;
import seo.spider.reports.SiteMapRequestData;
import seo.spider.results.ResultsManager;
import seo.spider.sitemap.SiteMapConfig;
import seo.spider.ui.filefilters.FileFilters;
import seo.spider.util.UserAgentDefaults;

import uk.co.mivotor.utils.swing.ZoomScaler;

public class ReportExporter {

  private static final Logger logger = LogManager.getLogger(ReportExporter.class.getName());

  private UiConfig config;
  private ResultsManager results;
  private Frame frame;
  private Component parent;
  /**
   * Null until the first prompt and replaced by configureFileChooser on each one. Every read made
   * after a dialog refers to the chooser just shown.
   */
  private CheckedFileChooser fileChooser;
  /**
   * Created once per exporter; every queued request goes to it.
   */
  private ReportManager reportStore;

  public ReportExporter(UiConfig config, ResultsManager results, Frame frame, Component parent) {
    this.config = config;
    this.results = results;
    this.frame = frame;
    this.parent = parent;

    reportStore = new ReportManager();
    fileChooser = null;
  }

  /**
   * The suggested file name comes from name through toFileName, while initialFileName is only
   * passed into the request data.
   */
  public void exportTableReport(String name, String title, String initialFileName,
                                DataTableSource dataTableModel) {
    runExport(title, () -> promptSaveFile(toFileName(name)),
        (file, reportListener) -> {
          ReportRequestData requestData;
          requestData = new ReportRequestData(title, dataTableModel, file,
              reportListener, initialFileName);
          reportStore.queueReport(requestData);
        });

  }

  public void exportLinkReport(LinkReportRequest request) {
    // The display name serves both as the log label and, through toFileName, as the suggested file
    // name.
    runExport(request.getDisplayName(), () -> promptSaveFile(toFileName(request.getDisplayName())),
        (file, reportListener) -> {
          LinkReportRequestData requestData;
          requestData = new LinkReportRequestData(request, results, file, reportListener);
          reportStore.queueLinkReport(requestData);
        });
  }

  public void exportImagesMissingAltText() {
    runExport("images missing alt text report", () -> promptSaveFile("images_missing_alt_text"),
        (file, reportListener) -> {
          ReportRequestBase requestData;
          requestData = new ReportRequestBase(results, file, reportListener);
          reportStore.queueImagesMissingAltText(requestData);
        });
  }

  public void exportOversizedImages() {
    runExport("oversized images report", () -> promptSaveFile("oversized_images"),
        (file, reportListener) -> {
          ReportRequestBase requestData;
          requestData = new ReportRequestBase(results, file, reportListener);
          reportStore.queueOversizedImages(requestData);
        });
  }

  /**
   * Only the sitemap filter is offered here. The CSV, XLS and XLSX choices and the configured
   * export format are not used for this dialog.
   */
  public void exportSiteMap(SiteMapConfig siteMapConfig, String name) {
    runExport("sitemap, config: " + siteMapConfig, () -> promptSaveFileWithFilter(name,
        FileFilters.siteMapFilter()),
        (file, reportListener) -> {
          SiteMapRequestData requestData;
          requestData = new SiteMapRequestData(results, file, reportListener, siteMapConfig);
          reportStore.queueSiteMap(requestData);
        });
  }

  /**
   * requestIndex is passed unchanged to queueRedirectChain along with the request.
   */
  public void exportRedirectChains(int requestIndex) {
    runExport("redirect chain report", () -> promptSaveFile("redirect_chains"),
        (file, reportListener) -> {
          ReportRequestBase requestData;
          requestData = new ReportRequestBase(results, file, reportListener);
          reportStore.queueRedirectChain(requestData, requestIndex);
        });
  }

  public void exportHreflangMissing() {
    runExport("hreflang missing confirmation links report",
        () -> promptSaveFile("hreflang_missing_confirmation_links"),
        (file, reportListener) -> {
          ReportRequestBase requestData;
          requestData = new ReportRequestBase(results, file, reportListener);
          reportStore.queueHreflangMissingConfirmation(requestData);
        });
  }

  public void exportHreflangNonCanonical() {
    runExport("hreflang non canonical confirmation links report",
        () -> promptSaveFile("hreflang_non_canonical_confirmation_links"),
        (file, reportListener) -> {
          ReportRequestBase requestBase = new ReportRequestBase(results, file, reportListener);
          reportStore.queueHreflangNonCanonical(requestBase);
        });
  }

  public void exportHreflangIncorrectLanguage() {
    runExport("hreflang incorrect language confirmation links report",
        () -> promptSaveFile("hreflang_inconsistent_language_confirmation_links"),
        (file, reportListener) -> {
          ReportRequestBase requestData;
          requestData = new ReportRequestBase(results, file, reportListener);
          reportStore.queueHreflangIncorrectLanguage(requestData);
        });
  }

  public void exportOverview() {
    runExport("overview report", () -> promptSaveFile("crawl_overview"),
        (file, reportListener) -> {
          ReportRequestBase requestData;
          requestData = new ReportRequestBase(results, file, reportListener);
          reportStore.queueOverview(requestData);
        });
  }

  /**
   * The chosen SpiderURL travels in a ReportContext together with the results, the output file and
   * the listener.
   */
  public void exportCrawlPath(SpiderURL url) {
    runExport("crawl path report", () -> promptSaveFile("crawl_path"),
        (file, reportListener) -> {
          ReportContext requestData;
          requestData = new ReportContext(url, results, file, reportListener);
          reportStore.queueCrawlPath(requestData);
        });
  }

  public void exportSerpSummary() {
    // A null filter skips the save dialog entirely. This happens when the filter prompt was
    // cancelled or its label matched nothing.
    FilterOption filter = selectSerpFilter();
    if (null != filter) {
      runExport("SERP summary", () -> promptSaveFile("serp_summary"),
          (file, reportListener) -> {
            FilteredReportRequest requestData;
            requestData = new FilteredReportRequest(results, file, reportListener, filter);
            reportStore.queueSerpSummary(requestData);
          });
    }
  }

  public void exportGoogleServiceReport() {
    runExport("Google Service Report", () -> promptSaveFile("ga_gsc_not_matched"),
        (file, reportListener) -> {
          ReportRequestBase requestData;
          requestData = new ReportRequestBase(results, file, reportListener);
          reportStore.queueGoogleServiceNotMatched(requestData);
        });
  }

  /**
   * The parameter named fileChooser shadows the field, hence this.fileChooser below. getAsInt must
   * run first because it creates and shows the chooser that the handler and createReportOptions
   * then read. Any result other than APPROVE_OPTION, such as CANCEL_OPTION or ERROR_OPTION, only
   * logs a cancellation.
   */
  private void runExport(String exportName, IntSupplier fileChooser, FileExportHandler fileHandler) {
    logger.info("Exporting " + exportName);
    if(fileChooser.getAsInt() == JFileChooser.APPROVE_OPTION) {
      logger.info("Saving " + exportName);
      fileHandler.handleFileSelected(this.fileChooser.getSelectedFile(),
          createReportOptions());
    } else {
      logger.info("Export of " + exportName + " cancelled");
    }
  }

  /**
   * Shows a combo box of the labels from SerpSummaryReport.createFilterOptions and maps the chosen
   * label back to its FilterOption.
   */
  private FilterOption selectSerpFilter() {
    logger.info("Asking user to selected a SERP data filter");
    List<FilterOption> serpFilters = SerpSummaryReport.createFilterOptions(results);
    JComboBox<Object> combo = createFilterComboBox(serpFilters);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel("Select SERP filter to export:"), BorderLayout.PAGE_START);
    panel.add (combo, BorderLayout.CENTER);
    ZoomScaler.setPreferredSize(panel);
    Object[] options = {"Next", "Cancel"};
    // With custom options, showOptionDialog returns the index of the button pressed. Next is index
    // 0, which equals OK_OPTION. Cancel returns 1 and closing the window returns CLOSED_OPTION
    // (-1), and both are treated as a cancel.
    int result = JOptionPane.showOptionDialog(parent, panel, UserAgentDefaults.getWindowTitle(),
        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
        options, options[0]);

    FilterOption filterOption = null;
    if(result == JOptionPane.OK_OPTION) {
      filterOption = findSerpFilter(combo.getSelectedItem().toString(), serpFilters);
    } else {
      logger.info("User cancelled instead of choosing a SERP data filter");
    }
    return filterOption;
  }

  private JComboBox<Object> createFilterComboBox(List<FilterOption> serpFilters) {

    // The items are plain label strings, so the selection has to be mapped back through
    // findSerpFilter.
    JComboBox<Object> combo = new JComboBox<>();
    for(FilterOption filterOption : serpFilters) {
      combo.addItem(filterOption.getLabel());
    }
    return combo;
  }

  /**
   * Linear search by label. With duplicate labels the first option wins, and an unknown label
   * gives null.
   */
  private FilterOption findSerpFilter(String label, List<FilterOption> serpFilters) {
    FilterOption filterOption = null;
    for(FilterOption candidateFilterOption : serpFilters) {
      if(label.equals(candidateFilterOption.getLabel())) {
        filterOption = candidateFilterOption;
        break;
      }
    }
    logger.info("Data filter selected " + filterOption);
    return filterOption;
  }

  /**
   * Builds a new chooser each time, so no filter or selection carries over from an earlier export.
   * The accept-all filter is removed so only the supplied filters can be chosen, and the starting
   * directory comes from the configured open/save directory.
   */
  private void configureFileChooser(String name, FileFilter defaultFileFilter) {
    fileChooser = new CheckedFileChooser();
    fileChooser.setSelectedFile(new File(name));
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
    fileChooser.addChoosableFileFilter(defaultFileFilter);
    fileChooser.setCurrentDirectory(new File(config.getOpenSaveDir()));
  }

  /**
   * Adds CSV first, then XLS and XLSX. selectFilterByName then selects whichever of them matches
   * the configured export format, and only then is the modal dialog shown. Returns the
   * JFileChooser option code.
   */
  private int promptSaveFile(String name) {
    configureFileChooser(name, FileFilters.csvFilter());
    fileChooser.addChoosableFileFilter(FileFilters.xlsFilter());
    fileChooser.addChoosableFileFilter(FileFilters.xlsxFilter());
    FileChooserHelper.selectFilterByName(fileChooser, config.getExportFormat());
    return fileChooser.showSaveDialog(parent);
  }

  private int promptSaveFileWithFilter(String name, FileFilter fileFilter) {
    configureFileChooser(name, fileFilter);
    return fileChooser.showSaveDialog(parent);
  }

  /**
   * Example: "Inlinks - All" becomes "Inlinks_-_All", then "Inlinks__All" once hyphens are
   * dropped, then "inlinks__all", and finally "inlinks_all" when the double underscore collapses.
   */
  private String toFileName(String name) {
    return name.replace(" ", "_").replace("-", "").toLowerCase().replace("__", "_");
  }

  /**
   * Combines a progress listener on the main frame and an OpenReportListener into one
   * ReportListenerList, which is handed to the request.
   */
  private ReportListener createReportOptions() {
    ReportListenerList listeners = new ReportListenerList();
    listeners.addListener(new ReportProgressListener(frame));
    listeners.addListener(createExportContext());
    return listeners;
  }

  /**
   * Reads the directory and filter of the chooser just shown, so it is only meaningful after a
   * dialog has returned.
   */
  private OpenReportListener createExportContext() {
    return new OpenReportListener(config, fileChooser.getCurrentDirectory().toString(),
        selectedFileExtension());
  }

  /**
   * Uses the extension-plus-charset string of the selected filter. The exact value "xml" is
   * replaced by an empty string before it reaches OpenReportListener.
   */
  private String selectedFileExtension() {
    String extension = FileChooserHelper.getSelectedExtension(fileChooser);
    if("xml".equals(extension)) {
      extension = "";
    }
    return extension;
  }
}
