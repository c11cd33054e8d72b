/*
 * Float column, 82 wide, whose title comes from UiStrings and whose value is the URL's text to
 * HTML ratio, drawn with TwoDecimalPlacesCellRenderer.
 */
package seo.spider.columndata;

import javax.swing.table.TableCellRenderer;

import seo.spider.data.SpiderURL;

import uk.co.mivotor.ui.strings.UiStrings;

public class TextToHtmlRatioColumnData extends ColumnData
{
  public TextToHtmlRatioColumnData()
  {
    super(UiStrings.getColumnDataTextToHtmlRatioTitle(), 82);
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    return url.getTextToHtmlRatio();
  }

  @Override
  public TableCellRenderer getRenderer()
  {
    return TwoDecimalPlacesCellRenderer.getInstance("TextToHTMLRatioColumnData");
  }

  @Override
  public Class getValueClass()
  {
    return Float.class;
  }

}
