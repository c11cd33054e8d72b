/*
 * Switches the results panel between list and tree table views when the view combo changes. It
 * removes the current table component and builds a new view from the panel's search, details,
 * exporter, control, total-label and view-name parts. It then rebuilds the table from the panel's
 * URL list and mode and places it in the centre.
 */
package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import seo.spider.ui.list.ListTableView;
import seo.spider.ui.tree.TreeTableView;

class ViewSwitchListener implements ActionListener {
  final SpiderURLListResultsPanel panel;

  ViewSwitchListener(SpiderURLListResultsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.remove(panel.mTableView);
    String viewString = ((JComboBox) e.getSource()).getSelectedItem().toString();
    SpiderURLListResultsPanel.logger.info("Switching to " + viewString + " view");
    // Any selection other than "List" gets the tree view.
    if ("List".equals(viewString)) {
      panel.resultsView = new ListTableView(panel.mSearchText, panel.mDetailsPanel, panel.reportExporter, panel.mControlPanel, panel.mTotalLabel, panel.mViewName);
    } else {
      panel.resultsView = new TreeTableView(panel.mSearchText, panel.mDetailsPanel, panel.reportExporter, panel.mControlPanel, panel.mTotalLabel, panel.mViewName);
    }
    panel.mTableView = panel.createTableView(panel.mSpiderURLList, panel.modeConfig);
    panel.add(panel.mTableView, BorderLayout.CENTER);
    // Lays out the new view inside the panel.
    panel.revalidate();
    panel.resultsView.refreshView();
    panel.repaint();
  }
}
