package seo.spider.reports;

import uk.co.mivotor.ui.strings.UiStrings;

/**
 * Link report kinds. toString returns the display title, so a constant can be shown as it is.
 */
public enum LinkReportRequestData$ReportType {
  ALL_OUT_LINKS(UiStrings.getMenuBulkExportAllOutlinks()),
  ANCHOR_TEXT(UiStrings.getMenuBulkExportAllAnchorText()),
  IMAGES(UiStrings.getMenuBulkExportAllImages()),
  CANONICAL_ERRORS(UiStrings.getMenuReportsCanonicalErrors()),
  /**
   * This is the only entry whose title is a literal rather than a UiStrings lookup.
   */
  SEO_ELEMENT_FILTER_INLINKS("Inlinks"),
  INSECURE_CONTENT(UiStrings.getMenuReportsInsecureContent()),
  REL_NEXT_PREV_ERRORS(UiStrings.getMenuReportsRelNextPrevErrors()),
  HFREF_LANG_ERRORS(UiStrings.getMenuReportsHreflangErrors());

  private final String mTitle;

  private LinkReportRequestData$ReportType(final String title) {
    mTitle = title;
  }

  @Override
  public String toString() {
    return mTitle;
  }
}
