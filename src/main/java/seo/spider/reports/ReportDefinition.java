package seo.spider.reports;

import java.util.List;

import seo.spider.results.ResultsManager;

/**
 * Tells LinkReportWriter which URLs a link report reads, whether their inlinks or outlinks are
 * listed, which link kinds appear and whether the Unlinked column is written.
 */
public interface ReportDefinition {

  /**
   * Returns the lists of SpiderURLs whose links are written.
   */
  List selectUrlLists(ResultsManager results);

  /**
   * Whether a link with this display destination is written.
   */
  boolean isIncluded(String destination);

  /**
   * True to list the links pointing at each URL, false to list the links found on it.
   */
  boolean isInlinkReport();

  boolean includeInternalLinks();

  boolean includeExternalLinks();

  boolean includeImages();

  boolean includeCss();

  boolean includeJs();

  boolean includeSwf();

  boolean includeCanonicals();

  boolean includeNextPrev();

  boolean includeHreflangs();

  boolean includeUnlinked();
}
