/*
 * String column "Status", 135 wide, showing the response message that goes with a URL's status
 * code.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class StatusColumnData extends ColumnData
{

  public StatusColumnData()
  {
    super("Status", 135);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getResponseMessage();
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

}
