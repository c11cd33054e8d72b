/*
 * Saves the SERP panel's settings and redraws its preview whenever text is inserted into or
 * removed from the watched document.
 */
package seo.spider.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SerpRedrawDocumentListener implements DocumentListener {
  final SERPPanel panel;
  SerpRedrawDocumentListener(SERPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    panel.saveSettings();
    panel.refreshSerpPreview();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    panel.saveSettings();
    panel.refreshSerpPreview();
  }

  /**
   * Attribute-only changes trigger nothing.
   */
  @Override
  public void changedUpdate(DocumentEvent e) {

  }
}
