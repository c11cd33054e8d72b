package seo.spider.seoelements;

import seo.spider.results.SpiderResults;
import seo.spider.results.SpiderURLList;

public class MissingHreflangIssue extends HreflangIssue
{
  public MissingHreflangIssue(SpiderResults results, SpiderURLList urlList)
  {
    super(results, urlList);
  }

  @Override
  protected boolean matches(HreflangConfirmation confirmation)
  {
    // Matches when at least one missing confirmation was recorded.
    return !confirmation.getMissing().isEmpty();
  }

  @Override
  protected String getLabel()
  {
    return "Missing";
  }
}
