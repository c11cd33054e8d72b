/*
 * Loads one URL's screenshot from the store on the worker thread into the owning panel. Unless
 * cancelled, it then scales the image to the current zoom and swaps it into the viewport on the
 * Swing thread.
 */
package seo.spider.ui;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import seo.spider.data.SpiderURL;

import uk.co.mivotor.utils.utils.AbstractCancellableTask;

class ScreenshotLoadTask extends AbstractCancellableTask {
  private final SpiderURL url;
  final ScreenshotPanel owner;

  public ScreenshotLoadTask(ScreenshotPanel owner, SpiderURL url) {
    super();
    this.owner = owner;
    this.url = url;
  }

  @Override
  public void perform() {
    owner.screenshot = owner.results.load(url);


    if (!mCancelled) {
      final ImageIcon icon = owner.getScaledIcon();

      SwingUtilities.invokeLater(() -> {
        owner.scrollPane.getViewport().removeAll();

        // A null icon means the store returned no image, so the redirect message panel is shown
        // instead.
        if (icon != null) {
          owner.showImage(icon);
        } else {
          owner.showRedirectedPanel();
        }
      });
    }
  }
}
