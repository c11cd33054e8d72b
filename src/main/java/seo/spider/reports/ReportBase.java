/*
 * A link report definition tied to one element and filter pair. selectUrlLists looks up that
 * single list in the ResultsManager, and isInlinkReport passes the subclass's isEnabled answer
 * through. Every destination passes isIncluded. Every ordinary link kind is on, while next/prev,
 * hreflang and the Unlinked column are off, so a subclass changes the output by overriding single
 * flags.
 */
package seo.spider.reports;

import java.util.Arrays;
import java.util.List;

import seo.spider.results.ResultsManager;

/**
 * Link report over one filter of one SEO element, listing every ordinary link kind. Subclasses
 * decide through isEnabled whether the inlinks (enabled) or the outlinks of its URLs are written.
 */
public abstract class ReportBase implements ReportDefinition {

  private final String elementName;
  private final String filterName;

  public ReportBase(final String elementName, final String filterName) {
    this.elementName = elementName;
    this.filterName = filterName;
  }

  public abstract boolean isEnabled();

  @Override
  public List selectUrlLists(final ResultsManager results) {
    // Arrays.asList wraps the one list in a fixed-size list, so callers always get exactly one
    // entry and cannot add to it.
    return Arrays.asList(results.getUrlList(elementName, filterName));
  }

  @Override
  public boolean isIncluded(final String destination) {
    // There is no destination filter here, so every link of the enabled kinds is written unless a
    // subclass overrides this.
    return true;
  }

  @Override
  public boolean isInlinkReport() {
    return isEnabled();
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
  public boolean includeImages() {
    return true;
  }

  @Override
  public boolean includeCss() {
    return true;
  }

  @Override
  public boolean includeJs() {
    return true;
  }

  @Override
  public boolean includeSwf() {
    return true;
  }

  @Override
  public boolean includeCanonicals() {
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

  @Override
  public boolean includeUnlinked() {
    return false;
  }
}
