/*
 * Rescales the owning panel's current screenshot to the present zoom on the worker thread, then
 * shows the result on the Swing thread unless cancelled.
 */
package seo.spider.ui;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import uk.co.mivotor.utils.utils.AbstractCancellableTask;

class ScreenshotResizeTask extends AbstractCancellableTask {
  final ScreenshotPanel owner;

  ScreenshotResizeTask(ScreenshotPanel owner) {
    this.owner = owner;
  }

  @Override
  public void perform() {
    final ImageIcon icon = owner.getScaledIcon();

    if (!mCancelled) {
      SwingUtilities.invokeLater(() -> {
        // Checked again on the Swing thread, as a cancel can arrive after invokeLater queued this
        // update.
        if (!mCancelled) {
          owner.scrollPane.getViewport().removeAll();

          if (icon != null) {
            owner.showImage(icon);
          } else {
            owner.showNoScreenshotPanel();
          }
        }
      });
    }
  }
}
