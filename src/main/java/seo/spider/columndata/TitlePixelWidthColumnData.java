/*
 * Integer column giving a title's measured pixel width, named like "Title 2 Pixel Width" with a
 * one-based number that is stored zero-based.
 */
package seo.spider.columndata;

import java.util.List;

import seo.spider.data.SpiderURL;
import seo.spider.snippet.SerpStyles;
import seo.spider.snippet.SnippetSource;

public class TitlePixelWidthColumnData extends TitleColumnBase
{
  private int index;
  private SnippetSource pixelWidthMeasurer;

  public TitlePixelWidthColumnData(int ix, boolean visible)
  {
    super(buildName(ix), "Title Pixel Width", 110, visible);
    index = ix - 1;
    // One measurer from SerpStyles.createDefault is built per column and reused for every row.
    pixelWidthMeasurer = SerpStyles.createDefault();
  }

  public static String buildName(int ix)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("Title ");
    builder.append(ix);
    builder.append(" Pixel Width");
    return builder.toString();
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    // Zero when the URL has no title at this position.
    Object result = 0;

    List<String> titles = url.getTitles();
    if (index < titles.size())
    {
      String title = titles.get(index);
      result = pixelWidthMeasurer.measureLength(title);
    }

    return result;
  }

  @Override
  public Class getValueClass()
  {
    return Integer.class;
  }
}
