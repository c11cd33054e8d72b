/*
 * Integer column "Occurrences" showing the custom match result at zero-based position ix - 1, so
 * ix = 1 reads match 0.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class OccurrenceColumnData extends ColumnData
{
  private int index;

  public OccurrenceColumnData(int ix)
  {
    super("Occurrences", 100);
    this.index = ix - 1;
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getCustomMatch(index);
  }

  @Override
  public Class getValueClass()
  {
    return Integer.class;
  }

}
