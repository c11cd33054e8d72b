/*
 * Reveals the MetaRefreshColumn labels numbered 2 upward, one for each meta refresh after the
 * first, and appends newly shown ones to userColumns.
 */
package seo.spider.columndata;

import java.util.LinkedHashMap;
import java.util.List;

import seo.spider.data.SpiderURL;

public class LinkSequenceColumnSelector
{

  public static void addSequenceColumns(SpiderURL url, LinkedHashMap allColumns, List userColumns)
  {
    int numLinkSequences = url.getMetaRefreshes().size() - 1;
    final int firstSeq = 2;
    // Two refreshes run i = 2 only; none or one run nothing.
    for (int i = firstSeq; i < numLinkSequences + firstSeq; i++)
    {
      final ColumnData columnData = (ColumnData) allColumns.get(MetaRefreshColumn.metaRefreshLabel(i));
      if (!columnData.isVisible())
      {
        columnData.setVisible(true);
        userColumns.add(columnData);
      }
    }
  }

}
