/*
 * Copies the title edit field into the panel's current URL on each text insertion or removal,
 * logging the old and new value. It then redraws the SERP preview and calls update on serpHandler.
 */
package seo.spider.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TitleChangeListener implements DocumentListener {
  final SERPPanel panel;
  TitleChangeListener(SERPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    updateTitle();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    updateTitle();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
  }

  private void updateTitle() {
    // The old title is read for the log before setTitle overwrites it on the next line.
    SERPPanel.log.info("Title changed from: " + panel.mSpiderURL.getTitle() + " to: " + panel.mTitleEditTextField.getText() + " for url: " + panel.mSpiderURL.getDisplayUrl());
    panel.mSpiderURL.setTitle(panel.mTitleEditTextField.getText());
    panel.refreshSerpPreview();
    panel.serpHandler.update();
  }
}
