/*
 * Progress dialog that takes its note text and its bar state from state-store update data.
 */
package seo.spider.ui;

import java.awt.Frame;

import uk.co.mivotor.utils.swing.BasicProgressMonitor;

import seo.spider.spider.StateStoreUpdateData;

public class SpiderProgressMonitor extends BasicProgressMonitor {

  public SpiderProgressMonitor(Frame owner, String title) {
    super(owner, title);
  }

  public void updateProgress(StateStoreUpdateData data) {
    mNote.setText(data.getLabel());
    // Without a total the bar becomes indeterminate; with one, for example 40 of 200 completed, it
    // shows 20% filled.
    if (data.hasTotal()) {
      mProgressBar.setIndeterminate(false);
      mProgressBar.setMaximum(data.getTotal());
      mProgressBar.setValue(data.getCompleted());
    } else {
      mProgressBar.setIndeterminate(true);
    }
  }

}
