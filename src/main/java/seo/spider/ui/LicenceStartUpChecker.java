/*
 * Shows the licence-expired message from the base licence checker as a yes/no dialog over the
 * given component. It opens the licence page in the browser only when the user picks yes.
 */
package seo.spider.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import seo.spider.urls.SeoSpiderUrls;

import uk.co.mivotor.utils.licencing.AbstractLicenceStartUpChecker;

public final class LicenceStartUpChecker extends AbstractLicenceStartUpChecker {
  private final Component parent;

  public LicenceStartUpChecker(final Component parent) {
    this.parent = parent;
  }

  @Override
  protected void showLicenceExpiredMessage(final String title, final String message) {
    if (JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
      new BrowserOpener().openInBrowser(SeoSpiderUrls.getLicenceUrl());
    }
  }
}
