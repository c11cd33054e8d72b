/*
 * Integer column "Occurrences" counting a URL's titles; it shares its name with
 * OccurrenceColumnData.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class TitleCountColumnData extends ColumnData
{

  public TitleCountColumnData()
  {
    super("Occurrences", 100);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getTitles().size();
  }

  @Override
  public Class getValueClass()
  {
    return Integer.class;
  }

}
