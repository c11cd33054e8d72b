/*
 * Specialises HreflangIssue: a confirmation counts as complete when its inconsistent-language
 * confirmation URL list is non-empty, and the element is named "Inconsistent Language".
 */
package seo.spider.seoelements;

import seo.spider.results.SpiderResults;
import seo.spider.results.SpiderURLList;

public class InconsistentLanguageIssue extends HreflangIssue
{
  public InconsistentLanguageIssue(SpiderResults results, SpiderURLList urlList)
  {
    super(results, urlList);
  }

  @Override
  protected boolean isCompleteConfirmation(CrossReferencingResult confirmation)
  {
    return !confirmation.getInconsistentLanguageConfirmationUrls().isEmpty();
  }

  @Override
  protected String getElementName()
  {
    return "Inconsistent Language";
  }
}
