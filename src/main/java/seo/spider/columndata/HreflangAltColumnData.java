/*
 * Base for numbered hreflang columns that show the display destination of the index-th entry in a
 * list a subclass supplies through getHreflangs.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Hreflang;
import seo.spider.data.SpiderURL;

abstract class HreflangAltColumnData extends ColumnData
{
  private final int index;
  private final String labelFormat;

  public HreflangAltColumnData(int i, String labelFormat)
  {
    super(formatLabel(i, labelFormat), labelFormat, 400, true);
    // Index is zero-based here; labels add one, so i = 0 with format "Alt %d" is named "Alt 1".
    this.index = i;
    this.labelFormat = labelFormat;
  }

  @Override
  public String getName()
  {
    return formatLabel(index, labelFormat);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    String result = "";

    List<Hreflang> hreflangs = getHreflangs(url);
    // Empty string when the list is shorter than index + 1.
    if (index < hreflangs.size())
    {
      result = hreflangs.get(index).getDisplayDestination();
    }

    return result;
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

  protected abstract List getHreflangs(SpiderURL url);

  protected static String formatLabel(int index, String labelFormat)
  {
    return String.format(labelFormat, nextNumber(index));
  }

  private static int nextNumber(int i)
  {
    return i + 1;
  }

}
