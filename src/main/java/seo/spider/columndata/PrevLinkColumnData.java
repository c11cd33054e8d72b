/*
 * Column headed rel="prev" with typographic quotes, 500 wide, showing a URL's display rel prev
 * link.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class PrevLinkColumnData extends ColumnData
{

  public PrevLinkColumnData()
  {
    super("rel=\u201cprev\u201d", 500);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getDisplayRelPrev();
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

}
