/*
 * Reveals the extra canonical columns a URL needs, numbered from 2, and appends each newly shown
 * one to userColumns.
 */
package seo.spider.columndata;

import java.util.LinkedHashMap;
import java.util.List;

import seo.spider.data.SpiderURL;

public class CanonicalColumnSelector
{
  public static void addCanonicalColumns(SpiderURL url, LinkedHashMap allColumns, List userColumns)
  {
    List<String> allCanonicals = url.getDisplayCanonicals();
    int numCanonicals = allCanonicals.size() - 1;
    final int firstCanonical = 2;
    // With 3 canonicals i runs 2 and 3; with 0 or 1 the loop never runs.
    for (int i = firstCanonical; i < numCanonicals + firstCanonical; i++)
    {
      final ColumnData columnData = (ColumnData) allColumns.get(CanonicalColumnData.buildName(i));
      if (!columnData.isVisible())
      {
        columnData.setVisible(true);
        userColumns.add(columnData);
      }
    }
  }

}
