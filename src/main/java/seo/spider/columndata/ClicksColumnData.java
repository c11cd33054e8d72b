/*
 * Integer column "Clicks" that reads the clicks figure from a URL's GSC metrics.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class ClicksColumnData extends ColumnData
{

  public ClicksColumnData(boolean isVisible)
  {
    super("Clicks", "Clicks", 100, isVisible);
  }

  public ClicksColumnData()
  {
    this(true);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    Integer clicks = null;

    // Without GSC metrics the cell value is null, not zero.
    if (url.getGscUrlMetrics() != null)
    {
      clicks = url.getGscUrlMetrics().getClicks();
    }

    return clicks;
  }

  @Override
  public Class getValueClass()
  {
    return Integer.class;
  }

}
