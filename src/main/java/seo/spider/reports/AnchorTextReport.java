package seo.spider.reports;

import seo.spider.seoelements.AllCrawledUriOverview;

/**
 * All Anchor Text: the hyperlinks found on every crawled URL, with their anchor text. Other link
 * kinds are left out.
 */
public class AnchorTextReport extends DisabledReport {

  public AnchorTextReport() {
    super(AllCrawledUriOverview.OVERVIEW_LABEL, AllCrawledUriOverview.ALL_LABEL);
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
    return false;
  }
}
