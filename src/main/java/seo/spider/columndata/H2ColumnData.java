/*
 * Base for columns grouped under "H2", whatever base name each subclass passes.
 */
package seo.spider.columndata;

abstract class H2ColumnData extends ColumnData
{
  public H2ColumnData(String name, String basename, int width, boolean isVisible)
  {
    super(name, basename, width, isVisible);
  }

  @Override
  public String getGroupName()
  {
    return "H2";
  }

}
