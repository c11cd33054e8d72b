/*
 * Column showing one of a URL's titles, picked by the one-based number in names like "Title 2".
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class TitleColumnData extends TitleColumnBase
{
  private int index;

  public TitleColumnData(int ix, boolean visible)
  {
    super(buildName(ix), "Title", 400, visible);
    // Stored zero-based: "Title 1" reads titles.get(0).
    this.index = ix - 1;
  }

  public TitleColumnData(int ix)
  {
    this(ix, true);
  }

  public static String buildName(int ix)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("Title");
    builder.append(" ");
    builder.append(ix);
    return builder.toString();
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    String result = "";

    List<String> titles = url.getTitles();
    // Empty string when the URL has fewer titles than this column's number.
    if (index < titles.size())
    {
      result = titles.get(index);
    }

    return result;
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

}
