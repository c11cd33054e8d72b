/*
 * Shows the column of each GA metric the user selected, looking it up by friendly name, the name
 * GaColumnData registers under, and appends newly shown ones to userColumns.
 */
package seo.spider.columndata;

import java.util.LinkedHashMap;
import java.util.List;

import seo.spider.config.SpiderGAConfig;
import seo.spider.googleanalytics.GAColumnHeader;

public class GaConfigColumnSelector
{

  public static void addGaConfigColumns(SpiderGAConfig gaConfig, LinkedHashMap allColumns,
      List userColumns)
  {
    for (GAColumnHeader userGaColumn : (List<GAColumnHeader>) gaConfig.getUserSelectedMetrics().getHeaders())
    {
      final ColumnData columnData = (ColumnData) allColumns.get(userGaColumn.getFriendlyName());
      if (!columnData.isVisible())
      {
        columnData.setVisible(true);
        userColumns.add(columnData);
      }
    }
  }

}
