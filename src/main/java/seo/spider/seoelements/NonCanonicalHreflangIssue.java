/*
 * Specialises HreflangIssue: a confirmation is complete when its non-canonical confirmation URL
 * list is non-empty, and the element is named "Non Canonical".
 */
package seo.spider.seoelements;

import seo.spider.results.SpiderResults;
import seo.spider.results.SpiderURLList;

public class NonCanonicalHreflangIssue extends HreflangIssue
{
  public NonCanonicalHreflangIssue(SpiderResults results, SpiderURLList urlList)
  {
    super(results, urlList);
  }

  @Override
  protected boolean isCompleteConfirmation(CrossReferencingResult confirmation)
  {
    return !confirmation.getNonCanonicalConfirmationUrls().isEmpty();
  }

  @Override
  protected String getElementName()
  {
    return "Non Canonical";
  }
}
