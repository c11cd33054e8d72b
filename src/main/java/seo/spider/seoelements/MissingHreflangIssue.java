/*
 * Specialises HreflangIssue: a confirmation is complete when its missing-confirmation URL list is
 * non-empty, and the element is named "Missing".
 */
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
  protected boolean isCompleteConfirmation(CrossReferencingResult confirmation)
  {
    return !confirmation.getMissingConfirmationUrls().isEmpty();
  }

  @Override
  protected String getElementName()
  {
    return "Missing";
  }
}
