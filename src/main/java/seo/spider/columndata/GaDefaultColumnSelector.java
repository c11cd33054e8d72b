/*
 * Reveals four fixed columns by name and appends those not yet visible to userColumns.
 */
package seo.spider.columndata;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class GaDefaultColumnSelector
{

  public static void addDefaultGaColumns(LinkedHashMap allColumns, List userColumns)
  {
    // These must equal the names the Clicks, CTR and Position column classes use, and each must be
    // in allColumns.
    Iterable<String> gaColumnNames =
        Arrays.asList("Clicks", "Impressions",
            "CTR", "Position");
    for (String gaColumnName : gaColumnNames)
    {
      final ColumnData columnData = (ColumnData) allColumns.get(gaColumnName);
      if (!columnData.isVisible())
      {
        columnData.setVisible(true);
        userColumns.add(columnData);
      }
    }
  }

}
