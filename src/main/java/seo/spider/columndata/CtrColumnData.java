/*
 * Double column "CTR" holding the CTR figure from a URL's GSC metrics.
 */
package seo.spider.columndata;

import javax.swing.table.TableCellRenderer;

import seo.spider.data.SpiderURL;

public class CtrColumnData extends ColumnData
{

  public CtrColumnData(boolean isVisible)
  {
    super("CTR", "CTR", 100, isVisible);
  }

  public CtrColumnData()
  {
    this(true);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    Double ctr = null;

    // Null, not zero, when the URL has no GSC metrics.
    if (url.getGscUrlMetrics() != null)
    {
      ctr = url.getGscUrlMetrics().getCtr();
    }

    return ctr;
  }

  @Override
  public TableCellRenderer getRenderer()
  {
    // The renderer is fetched from FourDecimalPlacesCellRenderer under this key rather than built
    // here.
    return FourDecimalPlacesCellRenderer.getInstance("ClickThroughRateColumnData");
  }

  @Override
  public Class getValueClass()
  {
    return Double.class;
  }

}
