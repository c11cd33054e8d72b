/*
 * For every title after a URL's first, reveals its text, length and pixel width columns and
 * appends the newly shown ones to userColumns.
 */
package seo.spider.columndata;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import seo.spider.data.SpiderURL;

public class TitleColumnSelector
{
  public static void addTitleColumns(SpiderURL url, LinkedHashMap allColumns, List userColumns)
  {
    List<String> allTitles = url.getTitles();
    int numTitles = allTitles.size() - 1;
    final int firstTitle = 2;
    // Three titles give i = 2 and 3, so up to six columns in order Title 2, Title 2 Length, Title
    // 2 Pixel Width, then the same three for Title 3.
    for (int i = firstTitle; i < numTitles + firstTitle; i++)
    {
      Iterable<String> columnNames =
          Arrays.asList(TitleColumnData.buildName(i), TitleLengthColumnData.buildName(i),
              TitlePixelWidthColumnData.buildName(i));
      for (String columnName : columnNames)
      {
        final ColumnData columnData = (ColumnData) allColumns.get(columnName);
        if (!columnData.isVisible())
        {
          columnData.setVisible(true);
          userColumns.add(columnData);
        }
      }
    }
  }
}
