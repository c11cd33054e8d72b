/*
 * On any action from its source, saves the SERP panel's settings and then redraws its preview.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SerpRedrawActionListener implements ActionListener {
  final SERPPanel panel;
  SerpRedrawActionListener(SERPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.saveSettings();
    panel.refreshSerpPreview();
  }
}
