/*
 * Copies the description edit field into the panel's current URL on each text insertion or
 * removal, logging the old and new value. It then redraws the SERP preview and refreshes the
 * panel's serpHandler.
 */
package seo.spider.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DescriptionChangeListener implements DocumentListener {
  final SERPPanel panel;
  DescriptionChangeListener(SERPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    updateDescription();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    updateDescription();
  }

  /**
   * Attribute-only changes leave the text unchanged, so nothing is copied.
   */
  @Override
  public void changedUpdate(DocumentEvent e) {
  }

  private void updateDescription() {
    SERPPanel.log.info("Description changed from: " + panel.mSpiderURL.getDescription() + " to: " + panel.mDescriptionEditTextField.getText() + " for url: " + panel.mSpiderURL.getDisplayUrl());
    panel.mSpiderURL.setDescription(panel.mDescriptionEditTextField.getText());
    panel.refreshSerpPreview();
    panel.serpHandler.refresh();
  }
}
