/*
 * Column "Pretty Url", 500 wide, showing the same display URL as AddressColumnData under a
 * different header.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class PrettyUrlColumnData extends ColumnData
{

  public PrettyUrlColumnData()
  {
    super("Pretty Url", 500);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getDisplayUrl();
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

}
