/*
 * Creates one hidden GaColumnData per known GA header, in AllColumnHeaders order, copying the
 * table index from the user-selected header with the same friendly name.
 */
package seo.spider.columndata;

import java.util.ArrayList;
import java.util.List;

import seo.spider.googleanalytics.GAColumnHeader;
import seo.spider.googleanalytics.GAColumnHeaders;
import seo.spider.googleanalytics.headers.AllColumnHeaders;

public class GaColumnHeaderFactory
{

  public static List buildGaColumns(GAColumnHeaders userSelectedMetrics)
  {
    List gaColumns = new ArrayList();

    List allGaMetrics = AllColumnHeaders.create().getHeaders();
    List userColumns = userSelectedMetrics.getHeaders();
    for (GAColumnHeader allGaMetric : (List<GAColumnHeader>) allGaMetrics)
    {
      GAColumnHeader header = new GAColumnHeader(allGaMetric);
      // Headers the user did not select keep -1 as their table index.
      header.setTableIndex(-1);
      // find matching user column and use the table data
      for (GAColumnHeader userColumn : (List<GAColumnHeader>) userColumns)
      {
        // Friendly names are compared exactly; the first match wins because of the break.
        if (userColumn.getFriendlyName().equals(allGaMetric.getFriendlyName()))
        {
          header.setTableIndex(userColumn.getTableIndex());
          break;
        }
      }
      GaColumnData gaColumnData = new GaColumnData(header, false);
      gaColumns.add(gaColumnData);
    }

    return gaColumns;
  }

}
