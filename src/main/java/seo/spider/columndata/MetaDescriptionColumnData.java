/*
 * Base for columns grouped under "Meta Description", whatever base name each subclass passes.
 */
package seo.spider.columndata;

abstract class MetaDescriptionColumnData extends ColumnData
{
  public MetaDescriptionColumnData(String name, String basename, int width, boolean isVisible)
  {
    super(name, basename, width, isVisible);
  }

  @Override
  public String getGroupName()
  {
    return "Meta Description";
  }
}
