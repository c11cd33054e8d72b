/*
 * Reveals "Meta Robots N" columns for N from 2 up to the size of the URL's robots and refresh meta
 * list, appending newly shown ones to userColumns.
 */
package seo.spider.columndata;

import java.util.LinkedHashMap;
import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;

public class MetaRobotsColumnSelector
{
  public static void addMetaRobotsColumns(SpiderURL url, LinkedHashMap allColumns, List userColumns)
  {
    List<Meta> robotsAndRefreshMetas = url.getRobotsAndRefreshMetas();
    int numRobotsMeta = robotsAndRefreshMetas.size() - 1;
    final int firstRobotsDetailMeta = 2;
    // Three metas give N = 2 and 3; each such name must already be in allColumns.
    for (int i = firstRobotsDetailMeta; i < numRobotsMeta + firstRobotsDetailMeta; i++)
    {
      final ColumnData columnData = (ColumnData) allColumns.get(MetaRobotsColumnData.buildName(i));
      if (!columnData.isVisible())
      {
        columnData.setVisible(true);
        userColumns.add(columnData);
      }
    }
  }
}
