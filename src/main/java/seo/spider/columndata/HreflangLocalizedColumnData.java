/*
 * Base for numbered hreflang columns whose value is the localized name of the confirmation status
 * of the index-th hreflang in a subclass-supplied list, judged against the crawl results given at
 * construction.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Hreflang;
import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderResults;
import seo.spider.seoelements.HrefLangConfirmationLinkStatus;
import seo.spider.seoelements.HreflangIssue;

abstract class HreflangLocalizedColumnData extends ColumnData
{
  private int index;
  private final String labelFormat;
  private final SpiderResults resultsContext;

  public HreflangLocalizedColumnData(int i, String labelFormat, SpiderResults results)
  {
    // The raw format string is the base name; the shown name fills it with i + 1, so i = 2 with
    // "Status %d" gives "Status 3".
    super(formatLabel(i, labelFormat), labelFormat, 100, true);
    index = i;
    this.labelFormat = labelFormat;
    resultsContext = results;
  }

  @Override
  public String getName()
  {
    return formatLabel(index, labelFormat);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    String result = "";

    List<Hreflang> hreflangs = getHreflangs(url);
    // Empty string when the list has no entry at this index; the status lookup runs only for
    // present entries.
    if (index < hreflangs.size())
    {
      Hreflang h = hreflangs.get(index);
      HrefLangConfirmationLinkStatus hreflangIssue = HreflangIssue.getConfirmationStatus(url, h, resultsContext);
      result = hreflangIssue.getLocalizedName();
    }

    return result;
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

  protected abstract List getHreflangs(SpiderURL url);

  protected static String formatLabel(int index, String labelFormat)
  {
    return String.format(labelFormat, nextNumber(index));
  }

  private static int nextNumber(int i)
  {
    return i + 1;
  }

}
