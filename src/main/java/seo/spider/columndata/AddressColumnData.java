/*
 * Table column headed "Address", 500 wide, that shows each crawled URL's display form as a String.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class AddressColumnData extends ColumnData
{

  public AddressColumnData()
  {
    super("Address", 500);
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
