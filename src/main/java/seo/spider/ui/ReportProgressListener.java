package seo.spider.ui;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import seo.spider.reports.ReportListener;
import seo.spider.reports.ReportName;
import seo.spider.spider.StateStoreUpdateData;

/**
 * Shows a report's progress in a dialog over the main window, closes it when the report ends and
 * tells the user of a failure. Calls come from the report thread and are handed to the EDT.
 */
public class ReportProgressListener implements ReportListener {

  private final Frame frame;
  private final SpiderProgressMonitor progressDialog;

  public ReportProgressListener(Frame frame) {
    this.frame = frame;
    progressDialog = new SpiderProgressMonitor(frame, "Exporting");
  }

  @Override
  public void onProgress(StateStoreUpdateData sud) {
    SwingUtilities.invokeLater(() -> progressDialog.updateProgress(sud));
  }

  @Override
  public void onFinished() {
    SwingUtilities.invokeLater(progressDialog::dispose);
  }

  /**
   * Reached only when writing failed; the name holds the error text.
   */
  @Override
  public void onReportWritten(ReportName description) {
    SwingUtilities.invokeLater(() -> {
      progressDialog.dispose();
      JOptionPane.showMessageDialog(frame, description.getName(), "Export failed",
          JOptionPane.ERROR_MESSAGE);
    });
  }
}
