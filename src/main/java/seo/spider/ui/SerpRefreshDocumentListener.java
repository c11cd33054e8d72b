/*
 * Saves the SERP panel's settings and redraws its preview on each insertion into or removal from
 * the watched document.
 */
package seo.spider.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SerpRefreshDocumentListener implements DocumentListener {
  final SERPPanel panel;

  SerpRefreshDocumentListener(SERPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    refresh();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    refresh();
  }

  /**
   * Attribute-only changes trigger nothing.
   */
  @Override
  public void changedUpdate(DocumentEvent e) {
  }

  private void refresh() {
    panel.saveSettings();
    panel.refreshSerpPreview();
  }
}
