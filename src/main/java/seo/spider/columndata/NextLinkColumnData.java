/*
 * Column headed rel="next" with typographic quotes, 500 wide, showing a URL's display rel next
 * link.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class NextLinkColumnData extends ColumnData
{

  public NextLinkColumnData()
  {
    super("rel=\u201cnext\u201d", 500);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getDisplayRelNext();
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

}
