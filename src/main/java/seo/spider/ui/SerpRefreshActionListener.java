/*
 * On an action, calls update on the panel's serpUpdater, reloads the panel's edit fields, then
 * redraws the SERP preview.
 */
package seo.spider.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SerpRefreshActionListener implements ActionListener {
  final SERPPanel panel;

  SerpRefreshActionListener(SERPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.serpUpdater.update();
    panel.loadEditFields();
    panel.refreshSerpPreview();
  }
}
