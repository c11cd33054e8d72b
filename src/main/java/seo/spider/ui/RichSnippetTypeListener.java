/*
 * Fills the rich-snippet text field with sample text for the type picked in the combo box. Setting
 * the text fires document events to any listeners on that field.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class RichSnippetTypeListener implements ActionListener {
  final SERPPanel panel;
  RichSnippetTypeListener(SERPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    String richSnippetTypeString = (String) ((JComboBox) e.getSource()).getSelectedItem();
    // Any type other than the three below leaves this empty, which clears the field; the review
    // and event samples start with the panel's current date.
    String richSnippetTextString = "";
    if (richSnippetTypeString.equals("Reviews")) {
      richSnippetTextString = "Reviewed by Acme Web - " + panel.getCurrentDate();
    } else if (richSnippetTypeString.equals("People")) {
      richSnippetTextString = "Acme Web - SEO Agency";
    } else if (richSnippetTypeString.equals("Events")) {
      richSnippetTextString = panel.getCurrentDate() + " Coyote Hills Regional Park, Fremont, CA, 94555";
    }

    panel.mRichSnippetTextField.setText(richSnippetTextString);
  }
}
