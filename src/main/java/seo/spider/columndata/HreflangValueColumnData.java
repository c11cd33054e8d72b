/*
 * Base for numbered hreflang columns that show the hreflang value of the index-th entry in a
 * subclass-supplied list.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Hreflang;
import seo.spider.data.SpiderURL;

abstract class HreflangValueColumnData extends ColumnData
{
  private int index;
  private final String labelFormat;

  public HreflangValueColumnData(int i, String labelFormat)
  {
    // Width 100; the base name is the format itself, and the label uses index + 1, so i = 0 with
    // "Value %d" reads "Value 1".
    super(formatLabel(i, labelFormat), labelFormat, 100, true);
    index = i;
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
    // Empty string when the list is too short.
    if (index < hreflangs.size())
    {
      result = hreflangs.get(index).getHreflang();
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
