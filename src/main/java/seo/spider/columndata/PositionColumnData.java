/*
 * Double column "Position" read from a URL's GSC metrics and drawn with
 * TwoDecimalPlacesCellRenderer.
 */
package seo.spider.columndata;

import javax.swing.table.TableCellRenderer;

import seo.spider.data.SpiderURL;

public class PositionColumnData extends ColumnData
{

  public PositionColumnData(boolean isVisible)
  {
    super("Position", "Position", 100, isVisible);
  }

  public PositionColumnData()
  {
    this(true);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    Double position = null;

    // Null, not zero, when the URL has no GSC metrics.
    if (url.getGscUrlMetrics() != null)
    {
      position = url.getGscUrlMetrics().getPosition();
    }

    return position;
  }

  @Override
  public TableCellRenderer getRenderer()
  {
    // The renderer is fetched under this column's own key rather than built here.
    return TwoDecimalPlacesCellRenderer.getInstance("PositionColumnData");
  }

  @Override
  public Class getValueClass()
  {
    return Double.class;
  }

}
