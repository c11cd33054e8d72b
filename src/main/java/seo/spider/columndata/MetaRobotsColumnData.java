/*
 * Column showing the content of one entry in a URL's combined robots and refresh meta list, picked
 * by the one-based number in names like "Meta Robots 2".
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;

public class MetaRobotsColumnData extends ColumnData
{
  private int index;

  public MetaRobotsColumnData(int ix, boolean visible)
  {
    super(buildName(ix), "Meta Robots", 400, visible);
    // Name number 2 reads list position 1.
    this.index = ix - 1;
  }

  public MetaRobotsColumnData(int ix)
  {
    this(ix, true);
  }

  public static String buildName(int ix)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("Meta Robots");
    builder.append(" ");
    builder.append(ix);
    return builder.toString();
  }
  
  @Override
  public Object getValue(SpiderURL url)
  {
    String result = "";

    List<Meta> robotsAndRefreshMetas = url.getRobotsAndRefreshMetas();
    // Empty string when the list has no entry at this position.
    if (index < robotsAndRefreshMetas.size())
    {
      Meta meta = robotsAndRefreshMetas.get(index);
      result = meta.getContent();
    }

    return result;
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

}
