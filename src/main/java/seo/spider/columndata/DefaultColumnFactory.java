/*
 * Builds the search-metric columns Clicks, Impressions, CTR and Position in that order, each
 * constructed with a false visibility flag.
 */
package seo.spider.columndata;

import java.util.ArrayList;
import java.util.List;

public class DefaultColumnFactory
{

  public static List createDefaultColumns()
  {
    List columns = new ArrayList(4);
    columns.add(new ClicksColumnData(false));
    columns.add(new ImpressionsColumn(false));
    columns.add(new CtrColumnData(false));
    columns.add(new PositionColumnData(false));
    return columns;
  }

}
