/*
 * Base for columns grouped under "Meta Keywords", whatever base name each subclass passes.
 */
package seo.spider.columndata;

abstract class MetaKeywordsColumnData extends ColumnData
{
  public MetaKeywordsColumnData(String name, String basename, int width, boolean isVisible)
  {
    super(name, basename, width, isVisible);
  }

  @Override
  public String getGroupName()
  {
    return "Meta Keywords";
  }
}
