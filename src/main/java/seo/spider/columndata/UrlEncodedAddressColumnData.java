/*
 * Column "URL Encoded Address", 500 wide, showing the URL from getUrl rather than the display form
 * the Address column uses.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class UrlEncodedAddressColumnData extends ColumnData
{

  public UrlEncodedAddressColumnData()
  {
    super("URL Encoded Address", 500);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getUrl();
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

}
