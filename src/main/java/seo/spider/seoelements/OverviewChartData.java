/*
 * Holds a chart type and a stylesheet path, returned by overview elements to say how their figures
 * are charted.
 */
package seo.spider.seoelements;

public class OverviewChartData
{
  private ChartType chartType;
  private String cssPath;

  public OverviewChartData(ChartType type, String css_path)
  {
    chartType = type;
    cssPath = css_path;
  }

  public ChartType getChartType()
  {
    return chartType;
  }

  public String getCssPath()
  {
    return cssPath;
  }

  public enum ChartType
  {
    BAR, PIE;
  }

}
