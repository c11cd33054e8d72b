/*
 * Shows crash dialogs for the shared crash-checking base class, parented on the supplied
 * component. A crash that has a prepared message gets a warning dialog rendering that message in
 * an HtmlPane. Any other crash gets an error dialog with yes and no buttons, and choosing yes
 * writes the crash logs to a zip through CrashLogExporter.
 */
package seo.spider.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import uk.co.mivotor.utils.utils.AbstractCrashChecker;
import uk.co.mivotor.utils.utils.CrashDialogData;
import uk.co.mivotor.utils.utils.SystemInfo;

import seo.spider.ui.menu.CrashLogExporter;

public class CrashReportChecker extends AbstractCrashChecker {
  private final Component parent;

  public CrashReportChecker(final Component parent) {
    this.parent = parent;
  }

  @Override
  protected void displayKnownCrashDialog(final CrashDialogData data) {
    JOptionPane.showMessageDialog(parent, new HtmlPane(data.getUserMessage(), parent), data.getDialogTitle(), JOptionPane.WARNING_MESSAGE);
  }

  @Override
  protected void displayCrashDialog(final SystemInfo systemInfo, final CrashDialogData data, final String noOption, final String yesOption) {
    // The yes option is put first so that its index 0 matches JOptionPane.YES_OPTION in the check
    // below; closing the dialog returns CLOSED_OPTION, so nothing is exported.
    Object[] options = {yesOption, noOption};
    int selection = JOptionPane.showOptionDialog(parent,
        new HtmlPane(data.getUserMessage(), parent),
        data.getDialogTitle(),
        JOptionPane.YES_NO_CANCEL_OPTION,
        JOptionPane.ERROR_MESSAGE,
        null,
        options,
        options[0]);

    if (selection == JOptionPane.YES_OPTION) {
      new CrashLogExporter(parent, systemInfo, "seospider_crash_logs.zip").export();
    }
  }
}
