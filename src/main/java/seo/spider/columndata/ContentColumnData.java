/*
 * Column "Content", 200 wide and visible from construction, showing a URL's content type as a
 * String.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class ContentColumnData extends ColumnData
{

  public ContentColumnData()
  {
    super("Content", 200);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getContentType();
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

}
