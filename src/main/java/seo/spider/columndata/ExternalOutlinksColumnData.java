/*
 * Integer column "External Outlinks", 120 wide, counting the external outbound hyperlinks recorded
 * for a URL.
 */
package seo.spider.columndata;

import seo.spider.data.SpiderURL;

public class ExternalOutlinksColumnData extends ColumnData
{

  public ExternalOutlinksColumnData()
  {
    super("External Outlinks", 120);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getExternalOutboundHyperLinks().size();
  }

  @Override
  public Class getValueClass()
  {
    return Integer.class;
  }

}
