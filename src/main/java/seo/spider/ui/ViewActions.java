package seo.spider.ui;

/**
 * Common actions for any of the views that display results.
 *
 */
public interface ViewActions {

  /**
   * Resets the GUI
   */
  void clear();

  void disable();

  void enable();

}
