package seo.spider.ui;

/**
 * A listener for {@link ResultsView}.
 */
public interface ResultsViewListener {

  void setEditable(final boolean b);

  void activate();

  void deactivate();

  /**
   * Changes to the supplied mode
   *
   * @param ms The mode settings
   */
  void setMode(UIModeConfig ms);

}
