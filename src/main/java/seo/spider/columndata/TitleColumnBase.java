/*
 * Base for title-related columns, grouping them under "Title" whatever base name they pass.
 */
package seo.spider.columndata;

abstract class TitleColumnBase extends ColumnData
{

  public TitleColumnBase(String name, String basename, int width, boolean isVisible)
  {
    super(name, basename, width, isVisible);
  }

  @Override
  public String getGroupName()
  {
    return "Title";
  }
}
