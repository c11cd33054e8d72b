/*
 * Column "Redirect URI", 500 wide, showing the redirect target a URL reports, in its display form.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class RedirectUriColumnData extends ColumnData
{

  public RedirectUriColumnData()
  {
    super("Redirect URI", 500);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getDisplayRedirect();
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

}
