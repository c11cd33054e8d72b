/*
 * Column for one Google Analytics metric, named by the header's friendly name and read from the
 * URL's GA metrics at the header's table index.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;
import seo.spider.googleanalytics.GAColumnHeader;
import seo.spider.googleanalytics.metricitems.GAMetricItemFactory;

public class GaColumnData extends ColumnData
{
  private final GAColumnHeader header;

  public GaColumnData(GAColumnHeader header, boolean isVisible)
  {
    super(header.getFriendlyName(), header.getFriendlyName(), 150, isVisible);
    this.header = header;
  }

  public GaColumnData(GAColumnHeader header)
  {
    this(header, true);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    Object value = null;
    // Null when the URL carries no GA metrics.
    if ( url.getGaUrlMetrics() != null )
    {
      value = url.getGaUrlMetrics().getMetricItem(header.getTableIndex()).getItem();
    }

    return value;
  }

  @Override
  public Class getValueClass()
  {
    // Builds a fresh metric item on each call just to report its class.
    return GAMetricItemFactory.createItem(header).getItemClass();
  }

}
