/*
 * Integer column "Status Code", 100 wide, showing the response code recorded for each crawled URL.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class StatusCodeColumnData extends ColumnData
{

  public StatusCodeColumnData()
  {
    super("Status Code", 100);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getResponseCode();
  }

  @Override
  public Class getValueClass()
  {
    return Integer.class;
  }

}
