/*
 * Integer column giving the character length of one of a URL's titles, named like "Title 2 Length"
 * with a one-based number.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class TitleLengthColumnData extends TitleColumnBase
{
  private int index;

  public TitleLengthColumnData(int ix, boolean visible)
  {
    super(buildName(ix), "Title Length", 100, visible);
    this.index = ix - 1;
  }

  public static String buildName(int ix)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("Title ");
    builder.append(ix);
    builder.append(" Length");
    return builder.toString();
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    // Zero when the URL has no title at this position; String.length counts UTF-16 code units.
    Object result = 0;

    List<String> titles = url.getTitles();
    if (index < titles.size())
    {
      String title = titles.get(index);
      result = title.length();
    }
    return result;

  }

  @Override
  public Class getValueClass()
  {
    return Integer.class;
  }

}
