package seo.spider.reports;

/**
 * One filter a report can be run on: the SEO element name, the filter name within it, and the
 * title shown to the user and written in the report.
 */
public class FilterOption {
  private final String elementName;
  private final String filterName;
  private final String title;

  public FilterOption(final String elementName, final String filterName, final String title) {
    this.elementName = elementName;
    this.filterName = filterName;
    this.title = title;
  }

  public String getElementName() {
    return elementName;
  }

  public String getFilterName() {
    return filterName;
  }

  /**
   * The text a chooser lists; it is the title.
   */
  public String getLabel() {
    return title;
  }

  public String getTitle() {
    return title;
  }
}
