/*
 * Ensures every value a URL's custom extractors returned has a visible column, creating missing
 * ExtractorColumnData entries in the shared map and appending each newly shown column to
 * userColumns.
 */
package seo.spider.columndata;

import java.util.List;
import java.util.Map;
import java.util.Set;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;

public class ExtractorColumnSelector
{

  public static void addExtractorColumns(SpiderURL url, SpiderConfig config, Map columns, List userColumns)
  {
    for (Map.Entry<Integer, List<String>> entry : (Set<Map.Entry<Integer, List<String>>>) url.getCustomExtraction().entrySet())
    {
      int integer = entry.getKey();
      for (int index = 0; index < entry.getValue().size(); index++)
      {
        final String columnName = ExtractorColumnData.formatName(integer, index);
        ColumnData columnData = (ColumnData) columns.get(columnName);
        if (columnData == null)
        {
          // New columns start hidden, so the visibility check below reveals and records them;
          // values past the first are flagged dynamic.
          columnData = new ExtractorColumnData(integer, index, config, false);
          if (index > 0)
          {
            columnData.setDynamic(true);
          }
          columns.put(columnData.getCanonicalName(), columnData);
        }
        if (!columnData.isVisible())
        {
          columnData.setVisible(true);
          userColumns.add(columnData);
        }
      }
    }
  }

}
