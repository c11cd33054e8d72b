/*
 * Defines a report of canonical target URLs that have a problem. It gathers every distinct encoded
 * destination of the canonical links on URLs in the Canonical filter of the directives element. It
 * then keeps the crawled ones that either lack a success response code or have no inlinks. The
 * include flags fix which link kinds the report covers: internal and external links, canonicals
 * and unlinked, but not images, CSS, JS, SWF, next/prev or hreflang.
 */
package seo.spider.reports;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.data.CanonicalLink;
import seo.spider.data.ResponseCodeUtils;
import seo.spider.data.SpiderURL;
import seo.spider.display.ResponseCodeDisplayStrategy;
import seo.spider.results.ResultsManager;
import seo.spider.results.SpiderURLList;
import seo.spider.seoelements.RobotsDirectiveSeoElement;

public class CanonicalUrlsReport implements ReportDefinition {
  private static final Logger LOG = LogManager.getLogger(CanonicalUrlsReport.class.getName());

  @Override
  public List selectUrlLists(final ResultsManager results) {
    final List list = new LinkedList<>();

    list.add(createUrlList(results));

    return list;
  }

  @Override
  public boolean isIncluded(final String filter) {
    // Fixed capabilities: every destination is accepted, and the inlinks are hyperlinks and
    // canonicals, with the Unlinked column.
    return true;
  }

  @Override
  public boolean includeInternalLinks() {
    return true;
  }

  @Override
  public boolean includeExternalLinks() {
    return true;
  }

  @Override
  public boolean isInlinkReport() {
    return true;
  }

  @Override
  public boolean includeImages() {
    return false;
  }

  @Override
  public boolean includeCss() {
    return false;
  }

  @Override
  public boolean includeJs() {
    return false;
  }

  @Override
  public boolean includeSwf() {
    return false;
  }

  @Override
  public boolean includeCanonicals() {
    return true;
  }

  @Override
  public boolean includeUnlinked() {
    return true;
  }

  @Override
  public boolean includeNextPrev() {
    return false;
  }

  @Override
  public boolean includeHreflangs() {
    return false;
  }

  private SpiderURLList createUrlList(final ResultsManager results) {
    final Set canonicalUrls = findCanonicalUrls(results);

    final SpiderURLList urlList = new SpiderURLList(new ResponseCodeDisplayStrategy());

    for (String url : (Set<String>) canonicalUrls) {
      // Destinations are looked up in urlMap by their encoded string; a canonical that was never
      // crawled gives null and is skipped.
      final SpiderURL rawUrl = (SpiderURL) results.getResultsStore().urlMap.get(url);
      // Either check is enough. A crawled canonical with a non-success code is kept whatever its
      // inlinks; a successful one is kept only when LinkReportWriter.hasNoInlinks is true.
      if (rawUrl != null && (!ResponseCodeUtils.isSuccess(rawUrl) || LinkReportWriter.hasNoInlinks(rawUrl))) {
        urlList.addUrl(rawUrl);
      }
    }

    return urlList;
  }

  private Set findCanonicalUrls(final ResultsManager results) {
    LOG.info("Finding all unique urls referenced as canonicals...");
    // A HashSet, so a target named by several pages is checked once; its iteration order sets the
    // row order of the list.
    final Set set = new HashSet<>();

    // Only the URLs in the Canonical filter of the directives element are scanned as sources of
    // canonical links.
    final SpiderURLList sourceUrls =
          results.getUrlList(RobotsDirectiveSeoElement.elementName, "Canonical");

    for (int i = 0; i < sourceUrls.size(); i++) {
      final SpiderURL sourceUrl = sourceUrls.getUrl(i);

      for (CanonicalLink canonical : sourceUrl.getCanonicalLinks()) {
        set.add(canonical.getEncodedDestination());
      }
    }

    LOG.info("Found " + set.size() + " canonicals urls");

    return set;
  }
}
