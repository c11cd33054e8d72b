/*
 * Receives the chosen save file and the listener for the queued report.
 */
package seo.spider.ui;

import java.io.File;

import seo.spider.reports.ReportListener;

@FunctionalInterface
interface FileExportHandler {
  void handleFileSelected(File selectedFile, ReportListener reportOptions);
}
