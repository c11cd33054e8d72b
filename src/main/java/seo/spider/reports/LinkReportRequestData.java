/*
 * Carries what a link report run needs: the request type, the crawl results, the output file and
 * the progress listener, all set once in the constructor.
 */
package seo.spider.reports;

import java.io.File;

import seo.spider.results.ResultsManager;

import uk.co.mivotor.ui.strings.UiStrings;

public class LinkReportRequestData {
  /**
   * Names the link report kinds. toString gives each one's display title, taken from UiStrings
   * menu labels except for SEO_ELEMENT_FILTER_INLINKS, which uses the fixed text "Inlinks".
   */
  public enum ReportType {
    ALL_OUT_LINKS(UiStrings.getMenuBulkExportAllOutlinks()),
    ANCHOR_TEXT(UiStrings.getMenuBulkExportAllAnchorText()),
    IMAGES(UiStrings.getMenuBulkExportAllImages()),
    CANONICAL_ERRORS(UiStrings.getMenuReportsCanonicalErrors()),
    SEO_ELEMENT_FILTER_INLINKS("Inlinks"),
    INSECURE_CONTENT(UiStrings.getMenuReportsInsecureContent()),
    REL_NEXT_PREV_ERRORS(UiStrings.getMenuReportsRelNextPrevErrors()),
    HFREF_LANG_ERRORS(UiStrings.getMenuReportsHreflangErrors());

    private final String mTitle;

    private ReportType(final String title) {
      mTitle = title;
    }

    @Override
    public String toString() {
      return mTitle;
    }
  }

  /**
   * Holds a LinkReportRequest, not a ReportType value.
   */
  private LinkReportRequest type;
  private ResultsManager results;
  private File outputFile;
  private ReportListener listener;

  public LinkReportRequestData(final LinkReportRequest type, final ResultsManager results,
                               final File outputFile, final ReportListener listener) {
    this.type = type;
    this.results = results;
    this.outputFile = outputFile;
    this.listener = listener;
  }

  public LinkReportRequest getType() {
    return type;
  }

  public ResultsManager getResults() {
    return results;
  }

  public File getOutputFile() {
    return outputFile;
  }

  public ReportListener getListener() {
    return listener;
  }
}
