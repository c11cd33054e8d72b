package seo.spider.ui;

import seo.spider.reports.ReportListener;
import seo.spider.reports.ReportName;
import seo.spider.spider.StateStoreUpdateData;

/**
 * Once a report is written, remembers its directory as the open/save directory and its file
 * format as the export format, so the next save dialog starts from them. An empty format (a
 * sitemap) leaves the export format as it was.
 */
public class OpenReportListener implements ReportListener {

  private final UiConfig config;
  private final String directory;
  private final String exportFormat;

  public OpenReportListener(UiConfig config, String directory, String exportFormat) {
    this.config = config;
    this.directory = directory;
    this.exportFormat = exportFormat;
  }

  @Override
  public void onProgress(StateStoreUpdateData sud) {
  }

  @Override
  public void onFinished() {
    config.setOpenSaveDir(directory);
    if (!exportFormat.isEmpty()) {
      config.setExportFormat(exportFormat);
    }
  }

  @Override
  public void onReportWritten(ReportName description) {
  }
}
