package seo.spider.ui;

/**
 * An object that can refresh results
 */
public interface Refreshable {
  /**
   * Takes no arguments and reports nothing back to the caller.
   */
  void refresh();
}
