/*
 * Double column "Response Time" that parses the URL's response time string and divides it by 1000.
 */
package seo.spider.columndata;

import javax.swing.table.TableCellRenderer;

import seo.spider.data.SpiderURL;

public class ResponseTimeColumnData extends ColumnData
{

  public ResponseTimeColumnData()
  {
    super("Response Time", 100);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    Double responseTime = null;

    // An empty string gives null; "1500" gives 1.5; a non-numeric string makes Double.valueOf
    // throw NumberFormatException.
    if (url.getResponseTime().length() > 0)
    {
      responseTime = Double.valueOf(url.getResponseTime()) / 1000;
    }

    return responseTime;
  }

  @Override
  public TableCellRenderer getRenderer()
  {
    return TwoDecimalPlacesCellRenderer.getInstance("ResponseTimeColumnData");
  }

  @Override
  public Class getValueClass()
  {
    return Double.class;
  }

}
