/*
 * Keeps the rich-snippet star checkbox in step with the rich-snippet text field. On each insertion
 * or removal it enables the box only for non-empty text, then saves the panel settings and redraws
 * the SERP preview.
 */
package seo.spider.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class RichSnippetTextListener implements DocumentListener {
  final SERPPanel panel;
  RichSnippetTextListener(SERPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    refreshRichSnippetState();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    refreshRichSnippetState();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {

  }

  private void refreshRichSnippetState() {
    panel.mRichSnippetStarCheckBox.setEnabled(!panel.mRichSnippetTextField.getText().isEmpty());
    // Unticking when the text empties means a disabled box is never saved as ticked.
    if (panel.mRichSnippetTextField.getText().isEmpty()) panel.mRichSnippetStarCheckBox.setSelected(false);
    panel.saveSettings();
    panel.refreshSerpPreview();
  }
}
