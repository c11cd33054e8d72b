/*
 * Column showing one of a URL's canonical link elements, picked by the one-based number in names
 * like "Canonical Link Element 2".
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;

public class CanonicalColumnData extends ColumnData
{

  private final int index;

  public CanonicalColumnData(int ix, boolean visible)
  {
    super(buildName(ix), "Canonical Link Element", 400, visible);
    // Stored zero-based, so column 1 reads list element 0.
    this.index = ix - 1;
  }

  public CanonicalColumnData(int ix)
  {
    this(ix, true);
  }

  public static String buildName(int ix)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("Canonical Link Element");
    builder.append(" ");
    builder.append(ix);
    return builder.toString();
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    String result = "";

    List<String> canonicals = url.getDisplayCanonicals();
    // A URL with fewer canonicals than this column's number gives an empty string.
    if (index < canonicals.size())
    {
      result = canonicals.get(index);
    }

    return result;
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

}
