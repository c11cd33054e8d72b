/*
 * Integer column "Size", 75 wide, showing the page size recorded for a URL.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class SizeColumnData extends ColumnData
{

  public SizeColumnData()
  {
    super("Size", 75);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getPageSize();
  }

  @Override
  public Class getValueClass()
  {
    return Integer.class;
  }

}
